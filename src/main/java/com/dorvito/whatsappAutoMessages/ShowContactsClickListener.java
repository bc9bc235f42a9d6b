/*
 * Opens SpamMode's name picker for the "contactNames" list; it is the contact counterpart of
 * ShowGroupsClickListener.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ShowContactsClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    ShowContactsClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        SpamMode.showNameDialog(this.spamMode, "contactNames");
    }
}
