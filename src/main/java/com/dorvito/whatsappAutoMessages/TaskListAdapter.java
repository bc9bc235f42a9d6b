/*
 * Binds the task list to rows. Each task is spread across parallel lists that share one index, and
 * every row shows the decoded name, the id and the frequency. One-time tasks also show their time.
 * Highlighted tasks get a green background, and the cross icon deletes through TaskDeleteListener,
 * which calls back into removeTask.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TaskListAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;
    /**
     * These lists are parallel: index i in each describes the same task, so they must keep equal
     * lengths.
     */
    ArrayList<String> names;
    ArrayList<String> ids;
    ArrayList<String> types;
    ArrayList<String> freqs;
    ArrayList<Boolean> highlighted;
    ArrayList<String> times;
    Context context;

    // Removes the task from the list, the stored tasks and the service's web view
    void removeTask(String id, int position) {
        // The same index is removed from every list to keep them aligned before the view is
        // refreshed.
        names.remove(position);
        ids.remove(position);
        freqs.remove(position);
        highlighted.remove(position);
        times.remove(position);
        types.remove(position);
        notifyDataSetChanged();
        // After the in-memory lists, the stored JSON under this id is removed, and then the
        // service's web view runs deleteTask with the id. This requires the context to be an
        // AppMain with its service set.
        SharedPreferences sharedPreferences = context.getSharedPreferences("allTaskList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(id);
        editor.commit();
        ((AppMain) context).service.webView.loadUrl("javascript:deleteTask('" + id + "');");
    }

    public TaskListAdapter(Context context, ArrayList<String> names, ArrayList<String> ids, ArrayList<String> freqs, ArrayList<Boolean> highlighted, ArrayList<String> times, ArrayList<String> types) {
        this.names = names;
        this.ids = ids;
        this.types = types;
        this.freqs = freqs;
        this.highlighted = highlighted;
        this.times=times;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count comes from names alone, relying on the lists staying equal in length.
        return names.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not a task object.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, and the holder is never
        // attached to the row.
        ViewHolder holder = new ViewHolder();
        View rowView;

        rowView = inflater.inflate(R.layout.task_list, null);


        // Rows that aren't highlighted keep the layout's own background.
        if(highlighted.get(position)==true)
        {
            rowView.findViewById(R.id.rootView).setBackgroundColor(Color.GREEN);
        }

        holder.nameView = (TextView) rowView.findViewById(R.id.name);
        holder.idView = (TextView) rowView.findViewById(R.id.id);
        holder.frequencyView = (TextView) rowView.findViewById(R.id.frequency);
        holder.crossView = (ImageView) rowView.findViewById(R.id.cross);


            try {
                // This reverses SaveTaskListener's encoding: "My%20Group" becomes "My+Group",
                // which decodes to "My Group". If decoding throws, the name view keeps its layout
                // text.
                holder.nameView.setText(URLDecoder.decode(names.get(position).replace("%20", "+"), "UTF-8"));
            } catch (Exception w) {

            }


        holder.idView.setText(ids.get(position));
        // A null time marks the interval frequencies, which show the frequency alone.
        if(times.get(position)==null){
            holder.frequencyView.setText(freqs.get(position));
        }
        else{
            // For example, a "Once" task stored at some epoch millis shows as "Once - 14:30:00",
            // using the 24-hour clock in the device's time zone.
            holder.frequencyView.setText(freqs.get(position)+" - "+new SimpleDateFormat("HH:mm:ss").format(new Date(Long.parseLong(times.get(position)))));
        }

        // Each bind creates a new listener holding this row's position.
        holder.crossView.setOnClickListener(new TaskDeleteListener(TaskListAdapter.this,position));

        return rowView;
    }

    public final class ViewHolder {
        TextView nameView;
        TextView idView;
        TextView frequencyView;
        ImageView crossView;
    }

}
