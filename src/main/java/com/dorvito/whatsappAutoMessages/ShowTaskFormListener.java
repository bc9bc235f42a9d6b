/*
 * Restores the recipient selectors: it shows the contact, group and refresh buttons and hides the
 * selected-name text and change button. This reverses RecipientSelectedListener, and recipientName
 * is not cleared here.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ShowTaskFormListener implements android.view.View.OnClickListener {

    ShowTaskFormListener(AddTaskFragment addTaskFragment) {
        fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.selectContactButton.setVisibility(View.VISIBLE);
        fragment.selectGroupButton.setVisibility(View.VISIBLE);
        fragment.refreshListButton.setVisibility(View.VISIBLE);
        fragment.changeSelectorButton.setVisibility(View.GONE);
        fragment.selectedNameText.setVisibility(View.GONE);
    }

    final AddTaskFragment fragment;
}
