/*
 * Stand-in for Mobile Vision's CameraSource, on android.hardware.Camera: the preview frames (NV21)
 * go to a frame thread that hands each to the detector. QrCameraCallback stops it by hand with
 * these fields.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSource {
    public final Object cameraLock = new Object();
    public Camera camera;
    /** preview on a texture rather than a surface */
    public boolean usingSurfaceTexture;
    public Thread processingThread;
    public FrameProcessingRunnable frameProcessor;
    /** the preview buffers given to the camera */
    public final List<byte[]> buffers = new ArrayList<>();
    int cameraId;
    int previewWidth;
    int previewHeight;

    CameraSource() {
    }

    /** picks the back camera, or the first one */
    public static void selectBackCamera(CameraSource source) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                source.cameraId = i;
                return;
            }
        }
    }

    public static void setFrameProcessor(CameraSource source, FrameProcessingRunnable frameProcessor) {
        source.frameProcessor = frameProcessor;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null)
                return this;
            camera = Camera.open(cameraId);
            // The preview size is the camera's default one; this stub takes no requested preview
            // size, whereas the library's Builder takes one through setRequestedPreviewSize.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            for (int i = 0; i < 2; i++) {
                byte[] buffer = new byte[previewWidth * previewHeight * 3 / 2];
                buffers.add(buffer);
                camera.addCallbackBuffer(buffer);
            }
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    frameProcessor.frame(data);
                }
            });
            usingSurfaceTexture = false;
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            frameProcessor.setActive(true);
            processingThread = new Thread(frameProcessor);
            processingThread.start();
        }
        return this;
    }

    /** Hands the newest frame to the detector, one at a time, while active. */
    public class FrameProcessingRunnable implements Runnable {
        private final Detector<?> detector;
        private final Object frameLock = new Object();
        private boolean active = true;
        private byte[] pending;

        public FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        /** sets whether frames are still processed; false ends the thread */
        public void setActive(boolean active) {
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
            synchronized (cameraLock) {
                if (camera != null)
                    camera.addCallbackBuffer(data);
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

    public static class Builder {
        /** the detector the frames go to */
        public final Detector<?> detector;
        /** the camera source being built */
        public final CameraSource cameraSource = new CameraSource();

        /**
         * The context is ignored, and nothing sets facing, preview size or frame rate; the
         * library's Builder has setters for these and a build() method, while callers here take
         * cameraSource directly.
         */
        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }
    }
}
