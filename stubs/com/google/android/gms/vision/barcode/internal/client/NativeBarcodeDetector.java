/*
 * Stand-in for Mobile Vision's native barcode decoder: finds a QR code in a camera frame's
 * luminance with ZXing when the options ask for QR codes.
 */
package com.google.android.gms.vision.barcode.internal.client;

import android.content.Context;

import com.google.android.gms.vision.barcode.Barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class NativeBarcodeDetector {
    private final BarcodeDetectorOptions options;

    public NativeBarcodeDetector(Context context, BarcodeDetectorOptions options) {
        this.options = options;
    }

    /** the text of the QR code in the NV21 frame, or null */
    public String decode(byte[] nv21, int width, int height) {
        if ((options.barcodeFormats & Barcode.QR_CODE) == 0)
            return null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
