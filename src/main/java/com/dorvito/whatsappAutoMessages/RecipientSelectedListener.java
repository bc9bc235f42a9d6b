/*
 * Applies a picked recipient from the name list dialog. It stores the chosen name on the add-task
 * fragment, closes the dialog and swaps the selector buttons for a "Going for ..." label plus a
 * change button. ShowTaskFormListener reverses this swap.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class RecipientSelectedListener implements android.widget.AdapterView.OnItemClickListener
{

    RecipientSelectedListener(AddTaskFragment addTaskFragment, ListView listview, AlertDialog alertDialog)
    {
        fragment = addTaskFragment;
        dialogList = listview;
        dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The cast requires the list's adapter to hold strings.
        fragment.recipientName = (String)dialogList.getItemAtPosition(i);
        dialog.dismiss();
        fragment.selectContactButton.setVisibility(View.GONE);
        fragment.selectGroupButton.setVisibility(View.GONE);
        fragment.refreshListButton.setVisibility(View.GONE);
        // For example, picking "Family" shows "Going for Family".
        fragment.selectedNameText.setText((new StringBuilder("Going for ")).append(fragment.recipientName).toString());
        fragment.changeSelectorButton.setVisibility(View.VISIBLE);
        fragment.selectedNameText.setVisibility(View.VISIBLE);
    }

    final AddTaskFragment fragment;
    final AlertDialog dialog;
    final ListView dialogList;
}
