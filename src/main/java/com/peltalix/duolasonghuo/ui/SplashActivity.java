/*
 * Shows the start screen and picks one of two paths from the stored guide_activity value. When a
 * guide is needed, the guide layout is hidden and message 1001 goes to handler after 200 ms.
 * Otherwise the guide layout is shown and its logo fades in over 3 seconds with
 * GuideAnimationListener attached. What happens next is up to SplashHandler and that listener.
 */
package com.peltalix.duolasonghuo.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.PreferenceUtil;

/**
 * 启动界面类
 */
public class SplashActivity extends BaseActivity {

    private LinearLayout guideLayout;
    private ImageView splashImage;
    public Handler handler = new SplashHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_view;
    }

    @Override
    public String getPageTitle() {
        return "欢迎页";
    }
    @Override
    public void bindViews() {
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        splashImage = (ImageView) findViewById(R.id.iv_guide_logo);
    }

    @Override
    public void bindClickListeners() {

    }

    @Override
    public void initData() {

        if (isGuideNeeded(this)) {
            guideLayout.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1001, 200);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            // Alpha runs from 0.1 to 1.0, so the logo is never fully invisible at the start of the
            // fade.
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(3000);
            splashImage.setAnimation(animation);
            animation.setAnimationListener(new GuideAnimationListener(this));
        }
    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * True unless the stored text is exactly false. The default true means a fresh install, or a
     * run after MainActivity's version reset, takes the 200 ms path.
     */
    private boolean isGuideNeeded(Context context) {
        return !PreferenceUtil.getString("guide_activity", "true").equals("false");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.e(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.d(this);
    }
}
