/*
 * Starts the scheduler service and updates MainActivity to match, run as the Runnable held by
 * EngineStartThread. It binds first, so MainServiceConnection receives the service instance, and
 * then starts the service. It then relabels the engine button, which NormalModeClickListener
 * reads, and shows an indefinite progress dialog stored on MainActivity.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

final class ServiceStarter implements Runnable {
    final EngineStartThread holder;

    ServiceStarter(EngineStartThread listener) {
        holder = listener;
    }

    @Override
    public void run() {
        Intent service = new Intent(holder.toggleListener.activity, MainService.class);
        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        holder.toggleListener.mainActivity.bindService(service, holder.toggleListener.mainActivity.serviceConnection, Context.BIND_AUTO_CREATE);

        holder.toggleListener.mainActivity.startService(service);

        holder.toggleListener.mainActivity.engineView.setText("\uF04D\n\nStop Engine");


        holder.toggleListener.mainActivity.progressDialog = ProgressDialog.show(holder.toggleListener.activity,
                "Starting Scheduler Services", "Please be patient..", true);
    }
}
