package com.peltalix.duolasonghuo.ui;

import android.view.animation.Animation;

import com.peltalix.duolasonghuo.util.ActivityNavigator;

/** When the logo has faded in, the splash screen hands over to the main screen. */
public class GuideAnimationListener implements Animation.AnimationListener {

    private final SplashActivity activity;

    public GuideAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The splash is finished, so back from the main screen doesn't return to it.
        ActivityNavigator.startActivity(activity, MainActivity.class);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
