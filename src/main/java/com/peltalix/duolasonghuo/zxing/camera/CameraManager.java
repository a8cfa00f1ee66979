/*
 * Owns the device camera for scanning. openDriver must run first: it opens the camera on the
 * surface and records the preview size, which both framing-rect methods need. startPreview and
 * stopPreview toggle the previewing flag, and requestPreviewFrame only works while it is set,
 * sending one frame per request to a handler. A frame size asked for before the preview size is
 * known is held and applied on the next openDriver. All state-changing methods are synchronized on
 * this object.
 */
package com.peltalix.duolasonghuo.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/** The back camera: opens it on a surface, runs the preview, hands single frames to a handler. */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torch;
    private Point previewSize;
    private Rect framingRect;
    /**
     * With requestedHeight, a frame size asked for before openDriver; a width of 0 means nothing
     * is pending.
     */
    private int requestedWidth;
    private int requestedHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused; Camera.open returns null when the device has no back
        // camera, which is reported as IOException.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // The preview size read here is the base for every framing rect and the size passed with
        // each frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        // Applies a frame size that setManualFramingRect had to hold because the preview size was
        // unknown then.
        if (requestedWidth > 0) {
            setManualFramingRect(requestedWidth, requestedHeight);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // previewSize is kept after release; framingRect is cleared so it is rebuilt on the
            // next open.
            camera.release();
            camera = null;
            previewing = false;
            torch = false;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a requested frame from arriving after the
            // preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized boolean isTorchOn() {
        return torch;
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torch = on;
        }
    }

    /** The next preview frame goes to the handler as message what, with the frame's width and height. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // The size is captured now, so the frame is sent with the preview size at the time of
            // the request.
            final Point size = previewSize;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    // Width goes in arg1, height in arg2 and the raw preview bytes in obj; the
                    // callback fires at most once per request.
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /** The part of the preview that is decoded, centred; until a size is set, 5/8 of each side. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && previewSize != null) {
            // For a 1280×720 preview: width 800, height 450, left 240, top 135, giving the rect
            // (240, 135, 1040, 585).
            int width = previewSize.x * 5 / 8;
            int height = previewSize.y * 5 / 8;
            int left = (previewSize.x - width) / 2;
            int top = (previewSize.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    public synchronized void setManualFramingRect(int width, int height) {
        // Without a preview size the request is only stored, and openDriver applies it later.
        if (previewSize == null) {
            requestedWidth = width;
            requestedHeight = height;
            return;
        }
        // Each side is capped at the preview's: asking 900×900 on 1280×720 gives 900×720 at left
        // 190, top 0.
        width = Math.min(width, previewSize.x);
        height = Math.min(height, previewSize.y);
        int left = (previewSize.x - width) / 2;
        int top = (previewSize.y - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
        // Clears the pending request so openDriver does not apply it again.
        requestedWidth = 0;
        requestedHeight = 0;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Needs openDriver to have run, since the rect is only built once the preview size is
        // known.
        Rect rect = getFramingRect();
        // Crops the frame to the framing rect; the final false means the image is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
