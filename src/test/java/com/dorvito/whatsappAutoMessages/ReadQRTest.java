/*
 * End-to-end Robolectric test of signing in by QR code. It grants the camera permission, taps
 * Authenticate and opens ReadQR with the intent MainActivity started. It fires the surface
 * callbacks so the camera opens, then feeds synthetic preview frames. A blank frame must leave the
 * reader open, while a frame carrying the code of AUTH must finish it with RESULT_OK. The result
 * is then handed back to MainActivity, and the engine started afterwards must inject the scanned
 * text into the page.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadQRTest {
    /**
     * The text encoded in the code; the test expects it to come back unchanged from the service
     * and in the injected script.
     */
    private static final String AUTH = "{\"session\":\"abc\"}";

    /** An NV21 camera frame, white, with the QR code of the text when there is one. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 holds a full-size luma plane plus interleaved chroma at quarter resolution, so a
        // 640 by 480 frame takes 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        // Luma 255 is white, and chroma 128 adds no colour, so the frame is a plain white image.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++)
                for (int x = 0; x < 300; x++)
                    if (code.get(x, y))
                        nv21[(y + 90) * size.width + x + 170] = 0;
        }
        return nv21;
    }

    @Test
    public void scannedCodeSignsTheEngineIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Host.bindStore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.authenticateView.performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        ReadQR reader = Robolectric.buildActivity(ReadQR.class, scan).setup().get();
        SurfaceHolder holder = reader.cameraView.getHolder();
        // Calling surfaceCreated on every callback registered on the view's holder plays the
        // surface's appearance, which makes the reader open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(reader.cameraView).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(holder);
        Camera camera = reader.cameraSource.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(size, null));
        // Allows time for any decoding off the main thread to post its result before the looper
        // runs and the check is made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reader.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(size, AUTH));
        Host.waitFor(reader::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        for (SurfaceHolder.Callback callback : shadowOf(reader.cameraView).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceDestroyed(holder);
        assertNull(reader.cameraSource.camera);

        // Delivers the scan result to MainActivity as Android would after the reader closes.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
        MainService service = Host.startEngine(main);
        assertEquals(AUTH, service.getAuthData());
        // Six seconds covers the five-second delay before the script is injected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shadowOf(service.webView).getLastLoadedUrl().startsWith("javascript:deviceWidth=" + service.screenWidth
                + ";window.userDataSent='" + AUTH + "';"));
    }
}
