/*
 * Counts down on a button until grabbing an order opens: each tick greys and disables the button
 * and shows minutes, seconds and a prompt in two text sizes, and on finish the base background,
 * the end text and the enabled state return. getInstance hands out one static shared timer, while
 * the public constructors can still make independent ones.
 */
package com.peltalix.duolasonghuo.customview;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;

import com.peltalix.duolasonghuo.R;

public class MyRobOrderTimer extends CountDownTimer {
    //总时间
    public static int TIME_COUNT=61*1000*2;
    private Button btn;
    private int endStrRid;
    private int normalColor;
    private int timingColor;

    /**
     * @param btn 用于显示的按钮控件 *
     * @param endStrRid 计时完毕时按钮要显示的提示内容资源id
     */
    public MyRobOrderTimer(Button btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * Only one shared timer runs at a time; later calls move it to the button they pass in, and a
     * call after it has finished starts a new one.
     */
    private static MyRobOrderTimer myRobOrderTimer;

    /**
     * The first call builds the timer through the three-argument constructor, which starts it;
     * later calls only swap the button that onTick and onFinish write to.
     */
    public static MyRobOrderTimer getInstance(Button btn){

        if(myRobOrderTimer==null){
            myRobOrderTimer=new MyRobOrderTimer(btn, Color.RED, 0xffb4b4b4);
        }
        myRobOrderTimer.btn=btn;
        return myRobOrderTimer;
    }

    /**
     * 使用默认的计时完成显示文字
     */
    public MyRobOrderTimer(Button btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.rob_order;
    }


    /**
     * Unlike the other constructors, this one starts counting immediately, which is how
     * getInstance gets a running timer.
     */
    public MyRobOrderTimer(Button tv_varify, int normalColor, int timingColor) {
        this(tv_varify);
        this.btn=tv_varify;
        this.normalColor=normalColor;
        this.timingColor=timingColor;
        this.start();
    }

    public MyRobOrderTimer(long millisInFuture, long countDownInterval, Button btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        btn.setBackgroundResource(R.drawable.shape_button_grey);
        btn.setEnabled(false);
        // Minutes and seconds come from whole seconds left with no zero padding, e.g. 95000 ms
        // gives "1:35开始抢单"; the two size spans cover the fixed character ranges 0-4 and 4-7
        // whatever the digit count.
        String text=millisUntilFinished / 1000/60+":"+millisUntilFinished / 1000%60+"开始抢单";
        Spannable WordtoSpan = new SpannableString(text);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(20), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(14), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn.setText(WordtoSpan);
    }
    @Override
    public void onFinish() {
        btn.setBackgroundResource(R.drawable.shape_button_base);
        btn.setText(endStrRid);
        btn.setEnabled(true);
        // Only the shared instance clears the static slot, so a separately built timer finishing
        // leaves the shared one in place.
        if (myRobOrderTimer == this) {
            myRobOrderTimer = null;
        }
    }
}
