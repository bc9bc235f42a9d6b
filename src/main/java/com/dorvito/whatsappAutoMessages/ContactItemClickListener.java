package com.dorvito.whatsappAutoMessages;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final AlertDialog dialog;
    final ListView listView;
    final SpamMode spamMode;

    ContactItemClickListener(SpamMode spamMode, ListView listView, AlertDialog dialog) {
        this.spamMode = spamMode;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.spamMode.lastName = (String) this.listView.getItemAtPosition(i);
        new StringBuilder("clicked: ").append(this.spamMode.lastName);
        this.dialog.dismiss();
        this.spamMode.selectorContactButton.setVisibility(8);
        this.spamMode.selectorGroupButton.setVisibility(8);
        this.spamMode.refreshListButton.setVisibility(8);
        this.spamMode.selectedNameText.setText("Going for " + this.spamMode.lastName);
        this.spamMode.changeSelectorButton.setVisibility(0);
        this.spamMode.selectedNameText.setVisibility(0);
    }
}
