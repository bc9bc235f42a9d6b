/*
 * Shows a short toast with the given text, using the application context of the service that the
 * AndroidBridge owner refers to. Being a Runnable, it can be handed off and run later.
 */
package com.dorvito.whatsappAutoMessages;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final String message;
    final MainService.AndroidBridge owner;

    ToastRunnable(MainService.AndroidBridge androidBridge, String str) {
        this.owner = androidBridge;
        this.message = str;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.service.getApplicationContext(), this.message, Toast.LENGTH_SHORT).show();
    }
}
