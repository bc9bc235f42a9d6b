/*
 * Undoes a recipient choice in SpamMode. It brings back the contact, group and refresh buttons,
 * hides the chosen-name label and the change button, and clears lastName. StartBoomClickListener
 * checks lastName before it will start.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class CancelSelectionClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    CancelSelectionClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        this.spamMode.selectorContactButton.setVisibility(View.VISIBLE);
        this.spamMode.selectorGroupButton.setVisibility(View.VISIBLE);
        this.spamMode.refreshListButton.setVisibility(View.VISIBLE);
        this.spamMode.changeSelectorButton.setVisibility(View.GONE);
        this.spamMode.selectedNameText.setVisibility(View.GONE);
        this.spamMode.lastName = null;
    }
}
