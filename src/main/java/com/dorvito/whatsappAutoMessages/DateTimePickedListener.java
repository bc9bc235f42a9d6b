/*
 * Turns the date and time chosen in the pick dialog into epoch milliseconds on the add-task
 * fragment. It then swaps the pick-time button for the change-time button and closes the dialog.
 * PickDateTimeListener creates this listener with the dialog it shows, so both pickers are found
 * in that dialog's layout.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

final class DateTimePickedListener implements android.view.View.OnClickListener
{

    DateTimePickedListener(PickDateTimeListener pickdatetimelistener, Dialog dialog)
    {
        listener = pickdatetimelistener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        TimePicker timepicker = (TimePicker)dialog.findViewById(R.id.timePicker1);
        DatePicker datepicker = (DatePicker)dialog.findViewById(R.id.datePicker1);
        int hours = 0;
        int minutes = 0;
        
        // getHour and getMinute exist from API 23 (M), so older releases fall back to the
        // deprecated getters, which return the same values.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
        	hours = timepicker.getHour();
        	minutes = timepicker.getMinute();
        }
        else{
        	hours = timepicker.getCurrentHour();
            minutes = timepicker.getCurrentMinute();
        }
       
        int day = datepicker.getDayOfMonth();
        // DatePicker months are zero-based like Calendar's, so January arrives as 0 and is passed
        // on unchanged.
        int month = datepicker.getMonth();
        int year = datepicker.getYear();
        Calendar calendar = Calendar.getInstance();
        // Seconds are forced to 0, but the milliseconds field keeps whatever Calendar.getInstance
        // captured, so the result can land up to 999 ms past the minute.
        calendar.set(year, month, day, hours, minutes, 0);
        listener.fragment.selectedTimeMillis = calendar.getTimeInMillis();
        listener.fragment.timePickButton.setVisibility(View.GONE);
        listener.fragment.changeTimeButton.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    final Dialog dialog;
    final PickDateTimeListener listener;
}
