/*
 * Connects the ReadQR preview surface to its CameraSource. When the surface is created, the camera
 * starts drawing into it, but only if camera permission is already granted. When the surface goes
 * away, the source is torn down step by step under its lock, and size changes need no action.
 */
package com.dorvito.whatsappAutoMessages;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

final class QrCameraCallback implements SurfaceHolder.Callback {
    final ReadQR qrReader;

    QrCameraCallback(ReadQR readQR) {
        this.qrReader = readQR;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Without the permission, nothing starts and nothing is shown; this callback never
            // asks for the permission.
            if (ActivityCompat.checkSelfPermission(this.qrReader.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                this.qrReader.cameraSource.start(this.qrReader.cameraView.getHolder());
            }
        } catch (IOException e) {
            // An IOException from start is reported in a long toast instead of propagating.
            Toast.makeText(this.qrReader.getApplicationContext(), "Could not start the camera: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // stops the camera source: halts frame processing and releases the camera
        CameraSource source = this.qrReader.cameraSource;
        // Holding cameraLock keeps this teardown from interleaving with other code that locks on
        // it while using the camera.
        synchronized (source.cameraLock) {
            // The frame processor is switched off before the join, so the processing thread stops
            // handing it frames.
            source.frameProcessor.setActive(false);
            if (source.processingThread != null) {
                try {
                    // An interrupt during the join is ignored, and the thread reference is dropped
                    // anyway.
                    source.processingThread.join();
                } catch (InterruptedException e) {
                }
                source.processingThread = null;
            }
            if (source.camera != null) {
                source.camera.stopPreview();
                // The preview callback and target are detached before release. Errors while
                // clearing the texture or display are ignored, so release still runs.
                source.camera.setPreviewCallbackWithBuffer(null);
                try {
                    if (source.usingSurfaceTexture) {
                        source.camera.setPreviewTexture(null);
                    } else {
                        source.camera.setPreviewDisplay(null);
                    }
                } catch (Exception e2) {
                }
                source.camera.release();
                source.camera = null;
            }
            // The buffers are cleared even when no camera was open.
            source.buffers.clear();
        }
    }
}
