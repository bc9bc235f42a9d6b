/*
 * Stand-in for Mobile Vision's Barcode: the decoded text.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;
    public final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
