/*
 * Opens AddTaskFragment's recipient dialog for the "contactNames" list and marks the fragment's
 * selectedId as "contactsDone".
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ContactsButtonListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    ContactsButtonListener(AddTaskFragment addTaskFragment) {
        this.fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        AddTaskFragment.showRecipientDialog(this.fragment, "contactNames");
        // The marker is set as soon as showRecipientDialog returns, whatever the user later picks
        // or dismisses.
        this.fragment.selectedId = "contactsDone";
    }
}
