/*
 * Stand-in for Mobile Vision's CameraSource, under the shrunk member names the app uses, on
 * android.hardware.Camera: the preview frames (NV21) go to a frame thread that hands each to the
 * detector. QrCameraCallback stops it by hand with these fields.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSource {
    /** lock */
    public final Object a_4 = new Object();
    /** the open camera */
    public Camera b;
    /** preview on a texture rather than a surface */
    public boolean c;
    /** the frame thread */
    public Thread d;
    /** the frame runnable */
    public c e;
    /** the preview buffers given to the camera */
    public final List<byte[]> f = new ArrayList<>();
    int cameraId;
    int previewWidth;
    int previewHeight;

    CameraSource() {
    }

    /** picks the back camera, or the first one */
    public static void a(CameraSource source) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                source.cameraId = i;
                return;
            }
        }
    }

    /** sets the frame runnable */
    public static void a(CameraSource source, c frameRunnable) {
        source.e = frameRunnable;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (a_4) {
            if (b != null)
                return this;
            b = Camera.open(cameraId);
            Camera.Size size = b.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            for (int i = 0; i < 2; i++) {
                byte[] buffer = new byte[previewWidth * previewHeight * 3 / 2];
                f.add(buffer);
                b.addCallbackBuffer(buffer);
            }
            b.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    e.frame(data);
                }
            });
            c = false;
            b.setPreviewDisplay(holder);
            b.startPreview();
            e.a(true);
            d = new Thread(e);
            d.start();
        }
        return this;
    }

    /** Hands the newest frame to the detector, one at a time, while active. */
    public class c implements Runnable {
        private final Detector<?> detector;
        private final Object frameLock = new Object();
        private boolean active = true;
        private byte[] pending;

        public c(Detector<?> detector) {
            this.detector = detector;
        }

        /** sets whether frames are still processed; false ends the thread */
        public void a(boolean active) {
            synchronized (frameLock) {
                this.active = active;
                frameLock.notifyAll();
            }
        }

        void frame(byte[] data) {
            synchronized (frameLock) {
                if (pending != null)
                    returnBuffer(pending);
                pending = data;
                frameLock.notifyAll();
            }
        }

        private void returnBuffer(byte[] data) {
            synchronized (a_4) {
                if (b != null)
                    b.addCallbackBuffer(data);
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (frameLock) {
                    while (active && pending == null) {
                        try {
                            frameLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active)
                        return;
                    data = pending;
                    pending = null;
                }
                detector.receiveFrame(data, previewWidth, previewHeight);
                returnBuffer(data);
            }
        }
    }

    /** the builder */
    public static class a_2 {
        /** the detector the frames go to */
        public final Detector<?> a_4;
        /** the camera source being built */
        public final CameraSource b = new CameraSource();

        public a_2(Context context, Detector<?> detector) {
            a_4 = detector;
        }
    }
}
