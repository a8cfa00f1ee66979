/*
 * Keeps one shared list of activities that add and remove themselves, so finishAllActivity can
 * close all of them at once.
 */
package com.peltalix.duolasonghuo.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens so that all of them can be closed at once. */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Looping over a copy keeps removeActivity calls made during the loop from changing the
        // list being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
