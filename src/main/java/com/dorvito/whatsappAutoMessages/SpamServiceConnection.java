/*
 * Tracks SpamMode's binding to MainService. On connect, it takes the service from the local
 * binder, sets serviceBound, and registers SpamMode as the service's listener so stop and error
 * callbacks reach the screen. On disconnect, it clears serviceBound and mainService. Each change
 * also shows a short toast.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

final class SpamServiceConnection implements ServiceConnection {
    final SpamMode spamMode;

    SpamServiceConnection(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Toast.makeText(this.spamMode.getApplicationContext(), "Service is disconnected", Toast.LENGTH_SHORT).show();
        this.spamMode.serviceBound = false;
        this.spamMode.mainService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Toast.makeText(this.spamMode.getApplicationContext(), "Service is connected", Toast.LENGTH_SHORT).show();
        this.spamMode.serviceBound = true;
        // The cast holds only for a MainService.LocalBinder; any other binder type throws
        // ClassCastException here.
        this.spamMode.mainService = ((MainService.LocalBinder) iBinder).getService();
        this.spamMode.mainService.listener = this.spamMode;
    }
}
