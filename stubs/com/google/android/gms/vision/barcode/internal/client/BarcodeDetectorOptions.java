/*
 * Stand-in for Mobile Vision's barcode detector options: the barcode formats to look for (b).
 */
package com.google.android.gms.vision.barcode.internal.client;

public class BarcodeDetectorOptions {
    /** the formats; 256 is QR code */
    public int b;
}
