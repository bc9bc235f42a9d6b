/*
 * Changes the progress dialog's text to the contacts/groups loading message, if a dialog exists.
 */
package com.dorvito.whatsappAutoMessages;

final class SetProgressMessageTask implements Runnable {
    final MainActivity activity;

    SetProgressMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.setMessage("Getting Contacts/Groups");
        }
    }
}
