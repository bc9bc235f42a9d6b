/*
 * Tracks binding to MainService for AppMain. On connect it stores the service and marks the
 * activity bound, and on disconnect it clears both, with a short toast for each change.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

final class EngineServiceConnection implements ServiceConnection
{

    EngineServiceConnection(AppMain main)
    {
        appMain = main;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Toast.makeText(appMain, "Service is connected", Toast.LENGTH_SHORT).show();
        appMain.bound = true;
        // The cast works only for a LocalBinder, that is, a service bound in the same process.
        appMain.service = ((MainService.LocalBinder)ibinder).getService();
        // Registers AppMain as the service's listener so the service can reach the activity.
        appMain.service.listener = appMain;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        Toast.makeText(appMain, "Service is disconnected", Toast.LENGTH_SHORT).show();
        appMain.bound = false;
        appMain.service = null;
    }

    final AppMain appMain;
}
