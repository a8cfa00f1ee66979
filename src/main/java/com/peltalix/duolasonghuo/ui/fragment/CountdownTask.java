/*
 * Each run posts one TimeChangeEvent on the default EventBus; the subscribers that receive it do
 * the countdown work.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import com.peltalix.duolasonghuo.event.TimeChangeEvent;
import com.ypy.eventbus.EventBus;

import java.util.TimerTask;

/** One tick of the grab page's countdowns. */
public class CountdownTask extends TimerTask {

    public CountdownTask(HomeFragment fragment) {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new TimeChangeEvent("changeTime"));
    }
}
