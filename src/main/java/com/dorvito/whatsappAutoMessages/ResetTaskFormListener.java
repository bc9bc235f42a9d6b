/*
 * Clears the add-task form. It clicks both change buttons to restore the pickers, then drops the
 * chosen recipient, time and message text.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;
import android.widget.EditText;

final class ResetTaskFormListener implements android.view.View.OnClickListener
{

    ResetTaskFormListener(AddTaskFragment addTaskFragment, View view)
    {
        fragment = addTaskFragment;
        formView = view;
    }

    @Override
    public final void onClick(View view)
    {
        // callOnClick runs whatever listeners these buttons carry, and it does so before the
        // fields below are cleared.
        fragment.changeTimeButton.callOnClick();
        fragment.changeSelectorButton.callOnClick();
        fragment.recipientName = null;
        // Zero stands for no time chosen.
        fragment.selectedTimeMillis = 0L;
        ((EditText)formView.findViewById(R.id.message)).setText("");
    }

    final View formView;
    final AddTaskFragment fragment;
}
