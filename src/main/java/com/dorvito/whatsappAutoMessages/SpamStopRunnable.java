/*
 * Forwards a stop event from MainService's AndroidBridge to the listener registered on the
 * service, and does nothing when no listener is set.
 */
package com.dorvito.whatsappAutoMessages;

final class SpamStopRunnable implements Runnable {
    final MainService.AndroidBridge owner;

    SpamStopRunnable(MainService.AndroidBridge androidBridge) {
        this.owner = androidBridge;
    }

    @Override
    public final void run() {
        if (this.owner.service.listener != null) {
            this.owner.service.listener.onSpamStop();
        }
    }
}
