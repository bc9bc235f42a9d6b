package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class CancelSelectionClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    CancelSelectionClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        this.spamMode.selectorContactButton.setVisibility(0);
        this.spamMode.selectorGroupButton.setVisibility(0);
        this.spamMode.refreshListButton.setVisibility(0);
        this.spamMode.changeSelectorButton.setVisibility(8);
        this.spamMode.selectedNameText.setVisibility(8);
        this.spamMode.lastName = null;
    }
}
