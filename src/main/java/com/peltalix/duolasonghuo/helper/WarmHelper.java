/*
 * Shows user feedback through a custom toast, success or failure dialogs and a progress indicator,
 * and maps a few response status codes to Chinese error text.
 */
package com.peltalix.duolasonghuo.helper;

import android.content.Context;

import com.peltalix.duolasonghuo.customview.MyToast;
import com.peltalix.duolasonghuo.customview.WarnDialog;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;

/**
 * 提示帮助类
 */
public class WarmHelper {

    /**
     * 显示吐司
     */
    public static void showDialog(Context context,String alertMsg){
        MyToast myToast=new MyToast(context,alertMsg);
        myToast.show();
    }

    /**
     * 将响应状态码转换为错误文字提示
     */
    public static String getErrMessage(String s){
        // Returns null for any code other than the four listed, so callers need their own
        // fallback; s must not be null, since equals is called on it.
        String erroeMsg=null;
        if (s.equals("512")){
            erroeMsg="服务器拒绝访问，或者拒绝操作";
        }else if (s.equals("520")){
            erroeMsg="无效验证码";
        }else if (s.equals("519")){
            erroeMsg="请求发送验证码次数超出限制";
        }else if (s.equals("526")){
            erroeMsg="余额不足";
        }
        return erroeMsg;
    }

    /**
     * 显示失败对话框
     */
    public static void showFailWarmDialog(Context context,String errMsg){
        // Both dialog helpers create a new WarnDialog, set a sleep time of 1000, show it and at
        // once call the dismiss method that carries the message.
        WarnDialog warnDialog = new WarnDialog(context);
        warnDialog.setSleepTime(1000);
        warnDialog.show();
        warnDialog.dismissWithFailure(errMsg);
    }

    /**
     * 显示成功对话框
     */
    public static void showSuccessDialog(Context context,String succMsg){
        WarnDialog warnDialog = new WarnDialog(context);
        warnDialog.setSleepTime(1000);
        warnDialog.show();
        warnDialog.dismissWithSuccess(succMsg);
    }

    /**
     * 显示加载对话框
     */
    public static void showLoadDialog(ZProgressHUD recommendProgress,String loadMsg){
        //创建一个加载对话框
        recommendProgress.setSpinnerType(0);
        // The spinner type and message are set before show, so the indicator appears with both
        // already applied.
        recommendProgress.setMessage(loadMsg);
        recommendProgress.show();
    }
}
