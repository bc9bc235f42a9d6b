package com.dorvito.whatsappAutoMessages;

import android.view.View;

/**
 * Shows the recipient pickers again and hides the chosen-name label and its change button.
 */
final class ShowTaskFormListener implements android.view.View.OnClickListener {

    ShowTaskFormListener(AddTaskFragment addTaskFragment) {
        fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.selectContactButton.setVisibility(0);
        fragment.selectGroupButton.setVisibility(0);
        fragment.refreshListButton.setVisibility(0);
        fragment.changeSelectorButton.setVisibility(8);
        fragment.selectedNameText.setVisibility(8);
    }

    final AddTaskFragment fragment;
}
