package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ContactsButtonListener implements View.OnClickListener {
    final AddTaskFragment contactActivity;

    ContactsButtonListener(AddTaskFragment addTaskFragment) {
        this.contactActivity = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        AddTaskFragment.showRecipientDialog(this.contactActivity, "contactNames");
        this.contactActivity.selectedId = "contactsDone";
    }
}
