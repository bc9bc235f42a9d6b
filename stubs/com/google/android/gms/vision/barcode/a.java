/*
 * Stand-in for Mobile Vision's BarcodeDetector, under the shrunk names the app uses. The decoding
 * is done by the internal client b, on ZXing.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.internal.client.BarcodeDetectorOptions;
import com.google.android.gms.vision.barcode.internal.client.b;

public class a extends Detector<Barcode> {
    private final b decoder;

    public a(b decoder, byte unused) {
        this.decoder = decoder;
    }

    @Override
    protected SparseArray<Barcode> detect(byte[] nv21, int width, int height) {
        SparseArray<Barcode> found = new SparseArray<>();
        String text = decoder.a(nv21, width, height);
        if (text != null)
            found.append(0, new Barcode(text));
        return found;
    }

    /** the builder */
    public static class a_2 {
        public final Context a;
        public final BarcodeDetectorOptions b = new BarcodeDetectorOptions();

        public a_2(Context context) {
            a = context;
        }
    }
}
