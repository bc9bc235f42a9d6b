/*
 * Handles a tap in SpamMode's name picker. It stores the tapped entry as the target name and
 * closes the dialog. It then swaps the selector buttons for a "Going for <name>" label and a
 * change button, which CancelSelectionClickListener uses to reverse all of this.
 */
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
        // The cast assumes the list's adapter holds String items. Position i indexes the rows
        // currently shown, which may be a filtered subset while FilterTextWatcher is active.
        this.spamMode.lastName = (String) this.listView.getItemAtPosition(i);
        this.dialog.dismiss();
        this.spamMode.selectorContactButton.setVisibility(View.GONE);
        this.spamMode.selectorGroupButton.setVisibility(View.GONE);
        this.spamMode.refreshListButton.setVisibility(View.GONE);
        this.spamMode.selectedNameText.setText("Going for " + this.spamMode.lastName);
        this.spamMode.changeSelectorButton.setVisibility(View.VISIBLE);
        this.spamMode.selectedNameText.setVisibility(View.VISIBLE);
    }
}
