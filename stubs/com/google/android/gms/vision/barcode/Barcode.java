/*
 * Stand-in for Mobile Vision's Barcode: the decoded text (d_3, the raw value).
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public final String d_3;

    Barcode(String rawValue) {
        d_3 = rawValue;
    }
}
