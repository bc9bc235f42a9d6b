package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

public class ReadQR extends Activity {
    com.google.android.gms.vision.barcode.a barcodeDetector;
    com.google.android.gms.vision.CameraSource cameraSource;
    SurfaceView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_qr);
        this.cameraView = (SurfaceView) findViewById(R.id.camera_view);
        com.google.android.gms.vision.barcode.a.a_2 barcodeDetectorBuilder = new com.google.android.gms.vision.barcode.a.a_2(this);
        // 256 is the QR code barcode format
        barcodeDetectorBuilder.b.b = 256;
        this.barcodeDetector = new com.google.android.gms.vision.barcode.a(new com.google.android.gms.vision.barcode.internal.client.b(barcodeDetectorBuilder.a, barcodeDetectorBuilder.b), (byte) 0);
        com.google.android.gms.vision.CameraSource.a_2 cameraSourceBuilder = new com.google.android.gms.vision.CameraSource.a_2(this, this.barcodeDetector);
        com.google.android.gms.vision.CameraSource.a(cameraSourceBuilder.b);
        com.google.android.gms.vision.CameraSource.a(cameraSourceBuilder.b, cameraSourceBuilder.b.new c(cameraSourceBuilder.a_4));
        this.cameraSource = cameraSourceBuilder.b;
        this.cameraView.getHolder().addCallback(new QrCameraCallback(this));
        this.barcodeDetector.b = new BarcodeDetectorProcessor(this);
    }
}
