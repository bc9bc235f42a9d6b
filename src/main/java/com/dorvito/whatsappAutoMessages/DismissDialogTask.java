/*
 * When run, dismisses MainActivity's progress dialog; the dialog must already exist.
 */
package com.dorvito.whatsappAutoMessages;

final class DismissDialogTask implements Runnable {
    final MainActivity activity;

    DismissDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressDialog.dismiss();
    }
}
