package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ContactsButtonListener implements View.OnClickListener {
    final AddTaskFragment contactActivity;

    ContactsButtonListener(AddTaskFragment addTaskFragment) {
        this.contactActivity = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        AddTaskFragment.showNameList(this.contactActivity, "contactNames");
        this.contactActivity.contactsState = "contactsDone";
    }
}
