/*
 * Each tap reads the torch state from the activity's camera manager and sets the opposite state,
 * so successive taps alternate between on and off.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.view.View;

import com.peltalix.duolasonghuo.zxing.camera.CameraManager;

/** Switches the camera's light on or off. */
public class LightClickListener implements View.OnClickListener {

    private final CaptureActivity activity;

    public LightClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraManager camera = activity.getCameraManager();
        camera.setTorch(!camera.isTorchOn());
    }
}
