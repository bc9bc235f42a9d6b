package com.dorvito.whatsappAutoMessages;

import android.widget.Toast;

final class NoInternetToastRunnable
    implements Runnable
{

    NoInternetToastRunnable(EngineStartThread enginestartthread)
    {
        startThread = enginestartthread;
    }

    @Override
    public final void run()
    {
        // Runs on the UI thread; duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(startThread.toggleListener.mainActivity.getApplicationContext(), "Need active internet connection to start app engine", 1).show();
    }

    final EngineStartThread startThread;
}
