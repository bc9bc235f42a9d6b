/*
 * Shows a long toast saying the engine needs an internet connection. EngineStartThread posts it
 * when its connectivity check fails, and the context comes through the thread's toggle listener.
 */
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
        // Runs on the UI thread.
        Toast.makeText(startThread.toggleListener.mainActivity.getApplicationContext(), "Need active internet connection to start app engine", Toast.LENGTH_LONG).show();
    }

    final EngineStartThread startThread;
}
