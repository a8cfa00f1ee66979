/*
 * Runs a resend countdown on a button: each one-second tick greys and disables it and shows the
 * seconds left, and on finish it restores the base background, puts back the end text and
 * re-enables it. No constructor starts it, so callers must call start() themselves.
 */
package com.peltalix.duolasonghuo.customview;

import android.os.CountDownTimer;
import android.widget.Button;

import com.peltalix.duolasonghuo.R;

public class MyCountTimer extends CountDownTimer {
         //总时间
         public static final int TIME_COUNT = 61000;
         private Button btn;
         private int endStrRid;
         private int normalColor;
         private int timingColor;
    
         /**
          * @param btn 用于显示的按钮控件 *
          * @param endStrRid 计时完毕时按钮要显示的提示内容资源id
          */
         public MyCountTimer(Button btn, int endStrRid) {
            super(TIME_COUNT, 1000);
            this.btn = btn;
            this.endStrRid = endStrRid;
         }
    
         /**
          * 使用默认的计时完成显示文字
          */
         public MyCountTimer(Button btn) {
            super(TIME_COUNT, 1000);
            this.btn = btn;
            this.endStrRid = R.string.verification;
         }
    
    
         /**
          * Delegates to the one-button constructor, so the end text is the default verification
          * string, then stores the two colors.
          */
         public MyCountTimer(Button tv_varify, int normalColor, int timingColor) {
             this(tv_varify);
             this.btn=tv_varify;
             this.normalColor=normalColor;
             this.timingColor=timingColor;
    
         }
    
         public MyCountTimer(long millisInFuture, long countDownInterval, Button btn, int endStrRid) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.endStrRid = endStrRid;
         }
         @Override
         public void onTick(long millisUntilFinished) {
             btn.setBackgroundResource(R.drawable.shape_button_grey);
             btn.setEnabled(false);
            // Division truncates, so 5999 ms left shows 重发(5s).
            btn.setText("重发" + "(" + millisUntilFinished / 1000 + "s"+")");
             btn.setTextSize(12);
         }
         @Override
         public void onFinish() {
            btn.setBackgroundResource(R.drawable.shape_button_base);
            btn.setText(endStrRid);
            btn.setEnabled(true);
         }
}
