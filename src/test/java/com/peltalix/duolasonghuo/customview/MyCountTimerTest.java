package com.peltalix.duolasonghuo.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyCountTimerTest {

    @Test
    public void buttonCountsDownThenComesBack() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        MyCountTimer timer = new MyCountTimer(button, 0xffff0000, 0xffb4b4b4);
        timer.start();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches(".*\\d+.*"));
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
