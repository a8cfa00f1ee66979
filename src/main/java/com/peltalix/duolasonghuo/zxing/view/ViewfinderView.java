/*
 * Draws the scan overlay from CameraManager's framing rect: a translucent dark shade outside the
 * rect, a green border around it and a green line across its middle. setCameraManager must be
 * called before anything is drawn, and drawViewfinder, called for each requested frame, asks for a
 * redraw.
 */
package com.peltalix.duolasonghuo.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peltalix.duolasonghuo.zxing.camera.CameraManager;

/** Darkens the view around the scan frame and draws the frame. */
public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        // invalidate only schedules onDraw, which runs on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before a manager is set or the camera has a preview size there is no rect, and nothing
        // is drawn.
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        // The rect is used in the preview's pixel coordinates as is, with no scaling to the view's
        // size.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x60 is 96 of 255, so the shade is about 38% black.
        paint.setColor(0x60000000);
        // Four bands: full-width above and below, and only the rect's own height at the left and
        // right, so the rect itself stays unshaded.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
        // Green horizontal line across the middle of the frame.
        canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
    }
}
