/*
 * Opens the recipient picker over the stored group names and sets the selection type to
 * "groupsDone". SaveTaskListener saves this type with the task and uses it as the trial counter
 * key.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class SelectGroupsListener implements android.view.View.OnClickListener {

    SelectGroupsListener(AddTaskFragment addTaskFragment) {
        fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view) {
        AddTaskFragment.showRecipientDialog(fragment, "groupNames");
        fragment.selectedId = "groupsDone";
    }

    final AddTaskFragment fragment;
}
