package com.peltalix.duolasonghuo.ui.activity.login;

import com.peltalix.duolasonghuo.helper.CommonHelper;

/** Reads the asset city.json into the register screen's city list. */
public class CityLoadRunnable implements Runnable {

    private final RegisterActivity activity;

    public CityLoadRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen's cityList is filled in place, so it must exist before run.
        CommonHelper.getJSON(activity.getApplicationContext(), "city.json", activity.cityList);
    }
}
