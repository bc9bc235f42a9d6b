/*
 * Receives each batch of barcode detections from the vision detector and passes any non-empty
 * batch to the ReadQR activity's UI thread. There, BarcodeResultRunnable turns the first code into
 * the activity's result.
 */
package com.dorvito.whatsappAutoMessages;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

final class BarcodeDetectorProcessor implements Detector.Processor<Barcode> {
    final ReadQR reader;

    BarcodeDetectorProcessor(ReadQR readQR) {
        this.reader = readQR;
    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> sparseArray = detections.getDetectedItems();
        // Frames with no codes are ignored, so the scanner closes only once something has been
        // decoded. Every non-empty batch posts its own runnable.
        if (sparseArray.size() != 0) {
            this.reader.runOnUiThread(new BarcodeResultRunnable(this, sparseArray));
        }
    }
}
