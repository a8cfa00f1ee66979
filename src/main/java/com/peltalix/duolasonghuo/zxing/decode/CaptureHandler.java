/*
 * Drives the scan loop on two threads. The constructor starts the preview and asks the camera for
 * one frame, which goes to a handler on a worker thread; there the frame is decoded inside the
 * framing rect. The result comes back to this handler on the main thread: a failure asks for the
 * next frame, a success stops the loop and passes the code, a thumbnail and its scale to the
 * activity. Only one frame is in flight at a time, and quitSynchronously ends the loop.
 */
package com.peltalix.duolasonghuo.zxing.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.peltalix.duolasonghuo.ui.activity.zxing.CaptureActivity;
import com.peltalix.duolasonghuo.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: preview frames are decoded one at a time on a worker thread; a decoded code goes
 * to the activity, a frame without one asks for the next frame.
 */
public class CaptureHandler extends Handler {

    /**
     * DECODE is handled on the worker thread; DECODE_SUCCEEDED and DECODE_FAILED come back to this
     * handler.
     */
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Once false, after a success or quitSynchronously, every later message to this handler is
     * ignored.
     */
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
            CameraManager cameraManager) {
        // Bound to the main looper, so results reach the activity on the UI thread wherever the
        // handler was built.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        setDecodeFormats(decodeFormats);
        // The thread must be started before getLooper, which waits until the looper exists.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // Starts the loop; the camera must already be open, or neither call has any effect.
        cameraManager.startPreview();
        requestFrame();
    }

    public synchronized void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
        // A null or empty list leaves POSSIBLE_FORMATS as it was, so an earlier list stays in
        // force; with none ever set the reader tries every format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        reader.setHints(hints);
    }

    /**
     * Runs on the worker thread; it shares this object's lock with setDecodeFormats, so hints
     * cannot change in the middle of a decode.
     */
    private synchronized void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            // decodeWithState reuses the readers prepared by setHints instead of rebuilding them
            // for each frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset in finally so state from this frame, found or not, does not carry into the
            // next.
            reader.reset();
        }
        if (result == null) {
            // The failure goes back to the main thread, which asks for the next frame there.
            obtainMessage(DECODE_FAILED).sendToTarget();
            return;
        }
        int[] pixels = source.renderThumbnail();
        int thumbWidth = source.getThumbnailWidth();
        Bitmap thumb = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Message message = obtainMessage(DECODE_SUCCEEDED, result);
        // A float cannot go in arg1, so its bits are packed there: a 400-pixel thumbnail of an
        // 800-pixel-wide crop gives 0.5.
        message.arg1 = Float.floatToIntBits((float) thumbWidth / source.getWidth());
        message.getData().putParcelable("barcode_bitmap", thumb);
        message.sendToTarget();
    }

    private void requestFrame() {
        // The frame is sent to the worker handler as DECODE, then the viewfinder is redrawn.
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            // Cleared first, so any message still queued is dropped and the activity gets one
            // result.
            running = false;
            Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
            // The scale's bits are turned back into the float packed in decode.
            activity.handleDecode((Result) message.obj, barcode, Float.intBitsToFloat(message.arg1));
        } else if (message.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    public void quitSynchronously() {
        running = false;
        // The preview stops first, so no new frame is sent to the worker thread once its looper
        // quits.
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a decode in progress; an interrupt is restored on the
            // thread rather than lost.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops any results already queued, so none reach the activity after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
