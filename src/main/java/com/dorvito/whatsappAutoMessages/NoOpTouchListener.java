/*
 * Touch listener that returns false for every event, so no touch is consumed and each one reaches
 * the view's normal handling.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    NoOpTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
