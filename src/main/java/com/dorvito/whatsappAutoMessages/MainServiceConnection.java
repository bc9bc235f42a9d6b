/*
 * Keeps MainActivity in step with its binding to MainService. On connect it sets the bound flag,
 * takes the service instance from the local binder and registers MainActivity as the service's
 * listener. On disconnect it clears the flag and the reference, and a toast reports each change.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

final class MainServiceConnection implements ServiceConnection {
    final MainActivity mainActivity;

    MainServiceConnection(MainActivity activity) {
        mainActivity = activity;
    }

    public void onServiceDisconnected(ComponentName name) {
        Toast.makeText(mainActivity, "Service is disconnected", Toast.LENGTH_SHORT).show();
        mainActivity.serviceBound = false;
        mainActivity.service = null;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Toast.makeText(mainActivity, "Service is connected", Toast.LENGTH_SHORT).show();
        mainActivity.serviceBound = true;
        // Bound to MainService: cast the IBinder and get the service instance
        MainService.LocalBinder binder = (MainService.LocalBinder) service;
        mainActivity.service = binder.getService();
        mainActivity.service.listener = mainActivity;
    }
}
