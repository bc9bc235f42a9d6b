/*
 * Runs on the ReadQR UI thread. It returns the scanned code's raw text under the "authData" extra
 * to whichever activity started ReadQR for a result, then closes the scanner.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

final class BarcodeResultRunnable implements Runnable {
    final SparseArray<Barcode> barcodes;
    final BarcodeDetectorProcessor parent;

    BarcodeResultRunnable(BarcodeDetectorProcessor barcodeDetectorProcessor, SparseArray<Barcode> sparseArray) {
        this.parent = barcodeDetectorProcessor;
        this.barcodes = sparseArray;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        // Only index 0 is read, so when one frame holds several codes the rest are dropped. The
        // array is never empty here, because the processor posts this runnable only when size is
        // not zero.
        intent.putExtra("authData", this.barcodes.valueAt(0).rawValue);
        this.parent.reader.setResult(Activity.RESULT_OK, intent);
        this.parent.reader.finish();
    }
}
