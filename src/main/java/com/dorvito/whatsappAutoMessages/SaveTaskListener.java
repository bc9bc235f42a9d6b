/*
 * Saves a new scheduled task when the add-task selection is valid. It builds a JSON record from
 * the recipient, frequency, message, time and type and stores it in allTaskList under its id. It
 * then resets the form, refreshes the task list, passes the record to the fragment, bumps the
 * per-type trial counter and applies the free limit when neither unlock flag is set.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import org.json.JSONObject;

final class SaveTaskListener implements android.view.View.OnClickListener
{

    SaveTaskListener(AddTaskFragment addTaskFragment, View view)
    {
        fragment = addTaskFragment;
        formView = view;
    }

    @Override
    public final void onClick(View view)
    {
        // An invalid selection does nothing at all.
        if(AddTaskFragment.isSelectionValid(fragment))
        {
            String message = ((EditText)formView.findViewById(R.id.message)).getText().toString();
            SharedPreferences taskPrefs = fragment.getActivity().getSharedPreferences("allTaskList", Context.MODE_PRIVATE);
            try
            {
                long now = System.currentTimeMillis();
                JSONObject jsonobject = new JSONObject();
                // URLEncoder turns spaces into "+", so they are rewritten as "%20"; for example
                // "My Group" becomes "My%20Group". TaskListAdapter undoes this by turning "%20"
                // back into "+" before decoding.
                jsonobject.put("name", URLEncoder.encode(fragment.recipientName, "UTF-8").replace("+", "%20"));
                jsonobject.put("frequency", fragment.frequencySpinner.getSelectedItem().toString());
                jsonobject.put("message", URLEncoder.encode(message, "UTF-8").replace("+", "%20"));
                // The id is Base64 of the decimal millis string, e.g. "1" becomes "MQ==". The default
                // flags end the output with a line break, so breaks are stripped.
                jsonobject.put("id", Base64.encodeToString(Long.toString(now).getBytes(), Base64.DEFAULT).replace("\n", "").replace("\r", ""));
                jsonobject.put("time", fragment.selectedTimeMillis);
                jsonobject.put("type", fragment.selectedId);
                SharedPreferences.Editor editor = taskPrefs.edit();
                // The key is computed from the same now value as the id field, so the key equals
                // the stored id, which TaskListAdapter later removes by.
                editor.putString(Base64.encodeToString(Long.toString(now).getBytes(), Base64.DEFAULT).replace("\n", "").replace("\r", ""), jsonobject.toString());
                editor.commit();
                // The commit comes first so the refresh that follows already sees the new entry.
                fragment.resetButton.callOnClick();
                AddTaskFragment.refreshTaskList(fragment);
                AddTaskFragment.saveTask(fragment, jsonobject);
                SharedPreferences trialPrefs = fragment.getActivity().getSharedPreferences("trialDetails", 0);
                SharedPreferences.Editor trialEditor = trialPrefs.edit();
                // Counts saved tasks per selection type; for example "groupsDone" goes from 0 to
                // 1. TaskDeleteListener subtracts one on delete.
                trialEditor.putInt(fragment.selectedId, trialPrefs.getInt(fragment.selectedId, 0) + 1);
                trialEditor.commit();
                if(!fragment.messageLimitReached && !fragment.allFeaturesUnlocked)
                    fragment.enforceFreeLimit();
            }
            catch(Exception exception)
            {
                // Any exception ends the click with no message; if it comes after the commit
                // above, the task stays stored.
                return;
            }
            return;
        } else
        {
            return;
        }
    }

    final View formView;
    final AddTaskFragment fragment;
}
