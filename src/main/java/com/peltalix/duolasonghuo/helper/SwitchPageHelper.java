/*
 * Starts or finishes activities and then applies a paired slide transition through
 * overridePendingTransition, which must follow the startActivity or finish call to take effect.
 * Right variants use the in-from-right and out-from-left animations, and left variants use the
 * reverse pair. A bundle is copied into the Intent extras only when it is non-null.
 */
package com.peltalix.duolasonghuo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peltalix.duolasonghuo.R;

/**
 * 活动切换帮助类
 */
public class SwitchPageHelper {
    //在屏幕向右切换  用于修饰界面的跳转
    public static void startOtherActivityInRight(Context context, Class targetClass) {
        // Delegates with a null bundle, so the Intent carries no extras.
        startOtherActivityInRight(context, targetClass, null);
    }

    /**
     * 在屏幕向左切换  用于修饰界面的跳转
     */
    public static void startOtherActivityInLeft(Context context, Class targetClass, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(context, targetClass);
        // The Context must be an Activity, since it is cast to Activity for the transition right
        // after starting.
        context.startActivity(intent);
        //定义转场动画
        ((Activity) context).overridePendingTransition(R.anim.in_from_left_transaction,
                R.anim.out_from_right_transaction);
    }

    public static void startOtherActivityInRight(Context context, Class targetClass, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(context, targetClass);
        context.startActivity(intent);
        //定义转场动画
        ((Activity) context).overridePendingTransition(R.anim.in_from_right_transaction,
                R.anim.out_from_left_transcation);
    }

    /**
     * 在屏幕向右切换  用于修饰界面的跳转
     */
    public static void finishThisActivityOutRight(FragmentActivity context) {
        // finish is called first and the transition applied afterward, replacing the default exit
        // animation for this activity.
        context.finish();
        //定义转场动画
        context.overridePendingTransition(R.anim.in_from_left_transaction,
                R.anim.out_from_right_transaction);
    }

    /**
     * 在屏幕向左切换  用于修饰界面的跳转
     */
    public static void finishThisActivityOutLeft(Activity context) {
        context.finish();
        //定义转场动画
        context.overridePendingTransition(R.anim.in_from_right_transaction,
                R.anim.out_from_left_transcation);
    }

    /**
     * 在屏幕向左切换  用于修饰界面的跳转，并等待返回结果
     */
    public static void startOtherActivityForResultInRight(Activity context, Class targetClass, Bundle bundle, int requestCode) {
        // Takes an Activity directly, so no cast is needed for startActivityForResult or the
        // transition.
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(context, targetClass);
        // The request code comes back to the caller's onActivityResult.
        context.startActivityForResult(intent, requestCode);
        //定义转场动画
        context.overridePendingTransition(R.anim.in_from_right_transaction,
                R.anim.out_from_left_transcation);
    }

}
