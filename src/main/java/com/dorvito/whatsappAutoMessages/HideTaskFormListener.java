/*
 * Brings back the pick-time button and hides the change-time button, reversing what
 * DateTimePickedListener shows; selectedTimeMillis is left as it is.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class HideTaskFormListener implements android.view.View.OnClickListener
{

    HideTaskFormListener(AddTaskFragment addTaskFragment)
    {
        fragment = addTaskFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.timePickButton.setVisibility(View.VISIBLE);
        fragment.changeTimeButton.setVisibility(View.GONE);
    }

    final AddTaskFragment fragment;
}
