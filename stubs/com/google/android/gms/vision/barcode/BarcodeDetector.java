/*
 * Stand-in for Mobile Vision's BarcodeDetector. The decoding is done by the native detector's
 * stand-in, on ZXing.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.internal.client.BarcodeDetectorOptions;
import com.google.android.gms.vision.barcode.internal.client.NativeBarcodeDetector;

public class BarcodeDetector extends Detector<Barcode> {
    private final NativeBarcodeDetector decoder;

    public BarcodeDetector(NativeBarcodeDetector decoder) {
        this.decoder = decoder;
    }

    @Override
    protected SparseArray<Barcode> detect(byte[] nv21, int width, int height) {
        SparseArray<Barcode> found = new SparseArray<>();
        String text = decoder.decode(nv21, width, height);
        if (text != null)
            found.append(0, new Barcode(text));
        return found;
    }

    /**
     * Unlike the library's Builder, this one has no setBarcodeFormats or build(); formats are set
     * through the options field.
     */
    public static class Builder {
        public final Context context;
        public final BarcodeDetectorOptions options = new BarcodeDetectorOptions();

        public Builder(Context context) {
            this.context = context;
        }
    }
}
