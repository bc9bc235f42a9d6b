/*
 * Shows the saved tasks and, unless paid flags say otherwise, a banner ad. onCreateView reads
 * paidDetails to decide between loading an ad and letting the list take the space, then builds the
 * list. loadTasks parses every stored JSON task into the parallel lists that TaskListAdapter
 * expects. onResume hides the ad when the flags turn it off, and the pause and destroy callbacks
 * forward to the ad view.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

public final class TaskListFragment extends Fragment {


    View rootView;

    private AdView adView;

    /**
     * Once set true it stays true for the fragment's lifetime.
     */
    boolean everythingEnabled = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


    }

    @Override
    public final void onResume() {
        super.onResume();

        SharedPreferences prefki = getActivity().getSharedPreferences("paidDetails", Context.MODE_PRIVATE);
        // This is checked before everythingEnabled is updated below, so an "everything" flag that
        // just became true hides the ad on the next resume.
        if (prefki.getBoolean("ads", true) == false || everythingEnabled) {
            adView.setVisibility(View.GONE);
        }

        if (prefki.getBoolean("everything", false))
            everythingEnabled = true;

        new StringBuilder("all enabled - ").append(everythingEnabled);

    }

    @Override
    public final void onPause() {
        // adView is set in onCreateView, which may not have run when these callbacks arrive.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_list, container, false);

        adView = (AdView) rootView.findViewById(R.id.adView3);


        SharedPreferences prefki = getActivity().getSharedPreferences("paidDetails", Context.MODE_PRIVATE);

        if (prefki.getBoolean("everything", false))
            everythingEnabled = true;


        // An ad loads only when ads are on and "everything" is off; the hashed id marks one device
        // to receive test ads.
        if (prefki.getBoolean("ads", true) && !everythingEnabled) {

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5C90518D0002ACE473307EEFCCCBB184").build();
            adView.loadAd(adRequest);

        } else {


            // Weight 100 with full width lets the list fill the space the ad would use.
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 100.0f
            );


            rootView.findViewById(R.id.showList).setLayoutParams(listParams);
        }

        loadTasks();

        return rootView;
    }

    public final void loadTasks() {
        SharedPreferences prefki = getActivity().getSharedPreferences("allTaskList", Context.MODE_PRIVATE);

        // getAll printing as "{}" means there are no stored tasks at all.
        if (prefki.getAll().toString().equals("{}")) {
            rootView.findViewById(R.id.noTask).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.showList).setVisibility(View.GONE);

        } else {
            rootView.findViewById(R.id.noTask).setVisibility(View.GONE);
            rootView.findViewById(R.id.showList).setVisibility(View.VISIBLE);

            Map<String, ?> allEntries = prefki.getAll();

            ListView tasksList = (ListView) rootView.findViewById(R.id.showList);

            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> times = new ArrayList<>();
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> freqs = new ArrayList<>();
            ArrayList<Boolean> highlighted = new ArrayList<>();

            // The old adapter is dropped before the lists are rebuilt from storage.
            tasksList.setAdapter(null);

            JSONObject obk;
            // Tasks appear in the map's iteration order, not sorted by time. A record that throws
            // while being parsed is skipped.
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {


                try {
                    obk = new JSONObject(entry.getValue().toString());
                    // Read before any list is added to, so a task without a valid time is skipped whole.
                    long time = Long.parseLong(obk.get("time").toString());
                    names.add(URLDecoder.decode(obk.get("name").toString().replace("%20", "+"), "UTF-8"));
                    ids.add(obk.get("id").toString());
                    freqs.add(obk.get("frequency").toString());
                    types.add(obk.get("type").toString());

                    // One-time tasks whose time has already passed are highlighted
                    if (time <= Calendar.getInstance().getTimeInMillis() && obk.get("frequency").toString().equals("Once")) {
                        highlighted.add(true);
                    } else {
                        highlighted.add(false);
                    }

                    // Interval tasks store a null time so the adapter shows only their frequency.
                    if (obk.get("frequency").toString().equals("Every 30 Min") || obk.get("frequency").toString().equals("Every Hour")) {
                        times.add(null);
                    } else
                        times.add(obk.get("time").toString());
                } catch (Exception e) {
                }
            }

            // The adapter keeps these same lists and removes from them on delete.
            TaskListAdapter adapterList = new TaskListAdapter(getContext(), names, ids, freqs, highlighted, times, types);
            tasksList.setAdapter(adapterList);

        }

    }

}
