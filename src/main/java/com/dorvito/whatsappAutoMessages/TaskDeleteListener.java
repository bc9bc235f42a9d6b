/*
 * Deletes one task row. It decrements the trial counter for the task's type in trialDetails, then
 * lets the adapter drop the task from its lists, storage and the service's web view.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class TaskDeleteListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final int position;

    TaskDeleteListener(TaskListAdapter tasklistadapter, int i) {
        adapter = tasklistadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedpreferences = adapter.context.getSharedPreferences("trialDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The counter key is the task's stored type; for example a "groupsDone" count of 3 becomes
        // 2.
        editor.putInt(adapter.types.get(position), sharedpreferences.getInt(adapter.types.get(position), 0) - 1);
        editor.commit();
        // position is the row index captured when the row was bound; after removal
        // notifyDataSetChanged rebinds rows with fresh listeners.
        adapter.removeTask(adapter.ids.get(position), position);
    }
}
