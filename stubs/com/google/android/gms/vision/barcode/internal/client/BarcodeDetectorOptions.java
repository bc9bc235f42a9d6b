/*
 * Stand-in for Mobile Vision's barcode detector options: the barcode formats to look for.
 */
package com.google.android.gms.vision.barcode.internal.client;

public class BarcodeDetectorOptions {
    public int barcodeFormats;
}
