/*
 * Turns a coverflow item position into a click on the matching MainActivity view, so the carousel
 * reuses the click handlers already attached to those views.
 */
package com.dorvito.whatsappAutoMessages;

import com.dorvito.whatsappAutoMessages.coverflow.core.ItemClickListener;

final class ButtonIndexListener implements ItemClickListener {
    final MainActivity activity;

    ButtonIndexListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int index) {
        // Positions 0 to 4 map to engine, start app, spam mode, authenticate and rate; any other
        // index is ignored.
        switch (index) {
            case 0:
                this.activity.engineView.callOnClick();
                return;
            case 1:
                this.activity.startAppView.callOnClick();
                return;
            case 2:
                this.activity.spamModeView.callOnClick();
                return;
            case 3:
                this.activity.authenticateView.callOnClick();
                return;
            case 4:
                this.activity.rateView.callOnClick();
                return;
            default:
                return;
        }
    }
}
