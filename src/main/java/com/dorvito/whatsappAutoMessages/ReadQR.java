/*
 * Scans QR codes with the back camera. onCreate builds a barcode detector limited to the QR format
 * and wraps it in a camera source with a frame-processing runnable. It then hands the surface
 * lifecycle to QrCameraCallback and detection results to BarcodeDetectorProcessor. The
 * package-visible fields let those callbacks reach the detector, camera source and surface.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.barcode.internal.client.NativeBarcodeDetector;

public class ReadQR extends Activity {
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    SurfaceView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_qr);
        this.cameraView = (SurfaceView) findViewById(R.id.camera_view);
        BarcodeDetector.Builder barcodeDetectorBuilder = new BarcodeDetector.Builder(this);
        // The format is written straight into the builder's options rather than through a builder
        // method, and the detector is built from those same options.
        barcodeDetectorBuilder.options.barcodeFormats = Barcode.QR_CODE;
        this.barcodeDetector = new BarcodeDetector(new NativeBarcodeDetector(barcodeDetectorBuilder.context, barcodeDetectorBuilder.options));
        CameraSource.Builder cameraSourceBuilder = new CameraSource.Builder(this, this.barcodeDetector);
        // Camera choice and frame processor are set directly on the builder's camera source, which
        // is then kept as the activity's camera source.
        CameraSource.selectBackCamera(cameraSourceBuilder.cameraSource);
        CameraSource.setFrameProcessor(cameraSourceBuilder.cameraSource, cameraSourceBuilder.cameraSource.new FrameProcessingRunnable(cameraSourceBuilder.detector));
        this.cameraSource = cameraSourceBuilder.cameraSource;
        this.cameraView.getHolder().addCallback(new QrCameraCallback(this));
        // Each batch of detections goes to BarcodeDetectorProcessor, which receives this activity.
        this.barcodeDetector.setProcessor(new BarcodeDetectorProcessor(this));
    }
}
