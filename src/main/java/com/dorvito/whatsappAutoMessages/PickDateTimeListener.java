/*
 * Opens a date-and-time dialog from the add-task fragment and wires its OK button to
 * DateTimePickedListener. That listener reads both pickers, stores the chosen time and dismisses
 * this same dialog.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Dialog;
import android.view.View;

final class PickDateTimeListener implements android.view.View.OnClickListener
{

    PickDateTimeListener(AddTaskFragment addTaskFragment)
    {
        fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view)
    {
        Dialog dialog = new Dialog(fragment.getContext());
        dialog.setContentView(R.layout.date_time_select);
        dialog.setTitle("Pick Date/Time");
        // The dialog is passed in so the listener can find the pickers in it and close it.
        dialog.findViewById(R.id.ok).setOnClickListener(new DateTimePickedListener(this, dialog));
        dialog.show();
    }

    final AddTaskFragment fragment;
}
