/*
 * Tests barcode scanning end to end without a real camera. A CODE_128 barcode is drawn into a
 * preview frame built in the test and handed to the shadow camera's preview callback. The capture
 * screen must decode it, finish, and start the result screen with the code as resultString. The
 * result screen must then find one matching goods item, and the server's shelves JSON must come to
 * contain the quoted id 3.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    /** A camera frame: the barcode drawn by zxing's writer, centred in the luminance plane. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // Size follows a YUV 4:2:0 layout: width*height luminance bytes, then half as many chroma
        // bytes. For 640x480 that is 307200 + 153600 = 460800.
        byte[] data = new byte[width * height * 3 / 2];
        // Every byte starts at 255, so the luminance plane is white and only the barcode modules
        // are darkened.
        Arrays.fill(data, (byte) 255);
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 300, 150);
        // Centring requires the preview to be at least 300 by 150; otherwise left or top would be
        // negative.
        int left = (width - bars.getWidth()) / 2;
        int top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Row-major luminance index: row top+y times width plus column left+x. A set
                    // module becomes 0, which is black.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void scannedBarcodeFindsItsGoods() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Robolectric does not create the preview surface, so surfaceCreated is called by hand to
        // make the camera manager set up its camera.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder());
        // The camera is read from the manager's private camera field by reflection to learn the
        // preview size, which the frame must match.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("6900000000035", size.width, size.height));
        TestSupport.await(capture::isFinishing);
        Intent result = shadowOf(capture).getNextStartedActivity();
        assertEquals("6900000000035", result.getStringExtra("resultString"));

        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        TestSupport.await(() -> activity.goods.size() == 1);
        assertEquals("果园橙汁", activity.goods.get(0).getName());
        // The shelf change arrives after the goods are shown, so the server's shelves are polled
        // until their JSON contains the quoted id 3.
        TestSupport.await(() -> server.shelves().toString().contains("\"3\""));
    }
}
