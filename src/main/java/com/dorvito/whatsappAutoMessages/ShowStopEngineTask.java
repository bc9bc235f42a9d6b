/*
 * Dismisses the progress dialog if one exists, then switches the engine button's text to its stop
 * form.
 */
package com.dorvito.whatsappAutoMessages;

final class ShowStopEngineTask implements Runnable {
    final MainActivity activity;

    ShowStopEngineTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.engineView.setText("\uf04d\n\nStop Engine");
    }
}
