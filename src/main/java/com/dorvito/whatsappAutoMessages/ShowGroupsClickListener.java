/*
 * Opens SpamMode's name picker for the "groupNames" list; it is the group counterpart of
 * ShowContactsClickListener.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ShowGroupsClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    ShowGroupsClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        SpamMode.showNameDialog(this.spamMode, "groupNames");
    }
}
