/*
 * Runs the engine's internet check off the UI thread. It then posts either the no-internet toast
 * or ServiceStarter back to the UI thread.
 */
package com.dorvito.whatsappAutoMessages;

final class EngineStartThread extends Thread
{

    EngineStartThread(EngineToggleListener enginetogglelistener)
    {
        toggleListener = enginetogglelistener;
    }

    @Override
    public final void run()
    {
        // hasInternet runs on this worker thread, while both outcomes are posted through
        // runOnUiThread because they touch UI.
        if(!toggleListener.mainActivity.hasInternet())
            toggleListener.activity.runOnUiThread(new NoInternetToastRunnable(this));
        else
            toggleListener.activity.runOnUiThread(new ServiceStarter(this));
    }

    final EngineToggleListener toggleListener;
}
