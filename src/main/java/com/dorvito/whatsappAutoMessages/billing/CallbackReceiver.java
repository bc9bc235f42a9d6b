/*
 * Turns any broadcast it receives into a call to the given Callback and ignores the Intent's
 * contents; with a null callback it does nothing.
 */
package com.dorvito.whatsappAutoMessages.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CallbackReceiver extends BroadcastReceiver {
    private final Callback listener;

    public CallbackReceiver(Callback callback) {
        listener = callback;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        if (listener != null)
            listener.onBroadcast();
    }

    public static interface Callback {
        void onBroadcast();
    }

}
