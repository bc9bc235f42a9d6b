/*
 * The fragment builds a scheduled message task from a chosen recipient, a picked time and a repeat
 * frequency, then passes it to the running service's web view. onCreateView inflates the form,
 * loads ads unless the stored purchase flags turn them off, and gives each button its own listener
 * object. Those listeners read and write this fragment's package-visible fields and call the
 * static helpers here. isSelectionValid gates a save, saveTask sends the task to the page,
 * refreshTaskList reloads the task list, and showRecipientDialog offers the stored names. onResume
 * re-reads the purchase state from "paidDetails" and the free-version counters from "trialDetails"
 * every time the fragment comes back.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

public final class AddTaskFragment extends Fragment {
    /**
     * Set from the "everything" flag in "paidDetails"; when true, ads stay hidden and
     * enforceFreeLimit is skipped.
     */
    boolean allFeaturesUnlocked = false;
    private AdView bottomAdView;
    Button changeSelectorButton;
    Button changeTimeButton;
    /**
     * Display name of the chosen recipient; null or "" means nothing is chosen yet, and
     * isSelectionValid rejects both.
     */
    String recipientName;
    Button refreshListButton;
    Button resetButton;
    /**
     * Set in onResume only when "message_count_limit" is stored as false; it also makes onResume
     * skip enforceFreeLimit.
     */
    boolean messageLimitReached = false;
    Button selectContactButton;
    Button selectGroupButton;
    String selectedId;
    TextView selectedNameText;
    /**
     * Chosen time in milliseconds; 0 means no time has been picked, and isSelectionValid rejects
     * it.
     */
    long selectedTimeMillis = 0;
    Spinner frequencySpinner;
    Button submitButton;
    Button timePickButton;
    private AdView topAdView;

    /**
     * Base64 with NO_WRAP keeps the JSON on one line with no quote characters, so it fits inside
     * the single-quoted JavaScript string passed to the page's saveTask. The host activity must be
     * AppMain and its service must be set, because the web view is taken from there.
     */
    static void saveTask(AddTaskFragment fragment, JSONObject object) {
        MainService service = ((AppMain) fragment.getActivity()).service;
        service.webView.loadUrl("javascript:saveTask('" + Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP) + "');");
    }

    /**
     * The checks run in order (null name, empty name, zero time) and only the first failure shows
     * a toast. For example, name "Mom" with time 0 shows "Select a valid date/time?" and returns
     * false.
     */
    static boolean isSelectionValid(AddTaskFragment fragment) {
        boolean valid = false;
        if (fragment.recipientName == null) {
            Toast.makeText(fragment.getContext(), "Select Contact/Group?", Toast.LENGTH_SHORT).show();
        } else if (fragment.recipientName.equals("")) {
            Toast.makeText(fragment.getContext(), "Select Contact/Group?", Toast.LENGTH_SHORT).show();
        } else if (fragment.selectedTimeMillis == 0L) {
            Toast.makeText(fragment.getContext(), "Select a valid date/time?", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The cast assumes that AppMain.TASK_LIST_TAG names a TaskListFragment that is currently
     * attached.
     */
    static void refreshTaskList(AddTaskFragment fragment) {
        ((TaskListFragment) fragment.getActivity().getFragmentManager().findFragmentByTag(AppMain.TASK_LIST_TAG)).loadTasks();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad views are assigned in onCreateView, so they are resumed only once both exist.
        if (!(this.topAdView == null || this.bottomAdView == null)) {
            this.topAdView.resume();
            this.bottomAdView.resume();
        }
        // Mode 0 is Context.MODE_PRIVATE. Reading the flags on every resume lets a purchase made
        // while the fragment was paused take effect without recreating it.
        SharedPreferences prefs = getActivity().getSharedPreferences("paidDetails", 0);
        if (prefs.getBoolean("everything", false)) {
            this.allFeaturesUnlocked = true;
        } else if (!prefs.getBoolean("message_count_limit", true)) {
            this.messageLimitReached = true;
        }
        if (!(this.messageLimitReached || this.allFeaturesUnlocked)) {
            enforceFreeLimit();
        }
        // 8 is View.GONE. Both ads hide when the "ads" flag is false or when everything is
        // unlocked.
        if (!prefs.getBoolean("ads", true) || this.allFeaturesUnlocked) {
            this.topAdView.setVisibility(8);
            this.bottomAdView.setVisibility(8);
        }
    }

    /**
     * Two separate checks on the "trialDetails" counters. When groups plus contacts reach 10,
     * every control that leads to a new task is disabled. When groups alone reach 2, only the
     * group selector is disabled. For example, 1 group and 9 contacts make 10 and disable all five
     * buttons. 2 groups and 8 contacts trigger both checks and show two toasts.
     */
    final void enforceFreeLimit() {
        SharedPreferences prefs1 = getActivity().getSharedPreferences("trialDetails", 0);
        if (prefs1.getInt("groupsDone", 0) + prefs1.getInt("contactsDone", 0) >= 10) {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(getContext(), "You've exceeded your limit in free version. Please purchase Full version to add more.", 1).show();
            this.selectGroupButton.setEnabled(false);
            this.selectContactButton.setEnabled(false);
            this.submitButton.setEnabled(false);
            this.timePickButton.setEnabled(false);
            this.refreshListButton.setEnabled(false);
        }
        if (prefs1.getInt("groupsDone", 0) >= 2) {
            Toast.makeText(getContext(), "You've exceeded your limit in free version. Please purchase Full version to add more.", 1).show();
            this.selectGroupButton.setEnabled(false);
        }
        new StringBuilder("Groups: ").append(prefs1.getInt("groupsDone", 0)).append("   ").append(prefs1.getInt("contactsDone", 0)).append(" - contacts");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_add_task, container, false);
        // Only "everything" is read here; the message limit flag is handled in onResume, which
        // runs after the view is created.
        SharedPreferences prefs = getActivity().getSharedPreferences("paidDetails", 0);
        if (prefs.getBoolean("everything", false)) {
            this.allFeaturesUnlocked = true;
        }
        this.topAdView = (AdView) view.findViewById(R.id.adView);
        this.bottomAdView = (AdView) view.findViewById(R.id.adView2);
        // Ads are requested only when the "ads" flag is true (the default) and not everything is
        // unlocked; otherwise the views stay empty and onResume hides them.
        if (prefs.getBoolean("ads", true) && !this.allFeaturesUnlocked) {
            AdRequest topRequest = new AdRequest.Builder().addTestDevice("5C90518D0002ACE473307EEFCCCBB184").build();
            AdRequest bottomRequest = new AdRequest.Builder().addTestDevice("5C90518D0002ACE473307EEFCCCBB184").build();
            this.topAdView.loadAd(topRequest);
            this.bottomAdView.loadAd(bottomRequest);
        }
        this.selectContactButton = (Button) view.findViewById(R.id.selectorContact);
        this.selectGroupButton = (Button) view.findViewById(R.id.selectorGroup);
        this.timePickButton = (Button) view.findViewById(R.id.timePick);
        this.refreshListButton = (Button) view.findViewById(R.id.refreshList);
        this.submitButton = (Button) view.findViewById(R.id.submit);
        this.changeTimeButton = (Button) view.findViewById(R.id.changeTime);
        this.changeSelectorButton = (Button) view.findViewById(R.id.changeSelector);
        this.resetButton = (Button) view.findViewById(R.id.reset);
        this.selectedNameText = (TextView) view.findViewById(R.id.selectedName);
        this.frequencySpinner = (Spinner) view.findViewById(R.id.frequency);
        // Each listener holds this fragment and updates its fields or calls its static helpers
        // directly.
        this.selectContactButton.setOnClickListener(new ContactsButtonListener(this));
        this.refreshListButton.setOnClickListener(new ClearCacheListener(this));
        this.selectGroupButton.setOnClickListener(new SelectGroupsListener(this));
        this.timePickButton.setOnClickListener(new PickDateTimeListener(this));
        // Seven fixed repeat options, shown in the spinner in this order.
        String[] frequencies = new String[]{"Once", "Every 30 Min", "Every Hour", "Every 2 Hours", "Daily", "Weekly", "Monthly"};
        this.frequencySpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, frequencies));
        // The save and reset listeners also receive the inflated root view, in addition to the
        // fragment.
        this.submitButton.setOnClickListener(new SaveTaskListener(this, view));
        this.changeSelectorButton.setOnClickListener(new ShowTaskFormListener(this));
        this.changeTimeButton.setOnClickListener(new HideTaskFormListener(this));
        this.resetButton.setOnClickListener(new ResetTaskFormListener(this, view));
        return view;
    }

    @Override
    public final void onPause() {
        // The ads are paused before the fragment's own pause runs.
        if (!(this.topAdView == null || this.bottomAdView == null)) {
            this.topAdView.pause();
            this.bottomAdView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The ads are released before the fragment is destroyed; the same both-non-null guard as
        // in onResume applies.
        if (!(this.topAdView == null || this.bottomAdView == null)) {
            this.topAdView.destroy();
            this.bottomAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads the "names" value from the given preferences file and splits it on LF or CRLF, one
     * name per list row, with a search box that filters the list. If "names" is missing, the null
     * string makes split throw. That exception, like any other here, is caught below.
     */
    static void showRecipientDialog(AddTaskFragment fragment, String prefsName) {
        try {
            String[] names = fragment.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("names", null).split("\\r?\\n");
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.user_dialog, null);
            builder.setView(view);
            builder.setTitle("Select A Recipient");
            ListView listView = (ListView) view.findViewById(R.id.List);
            ArrayAdapter adapter = new ArrayAdapter<>(fragment.getActivity(), android.R.layout.select_dialog_singlechoice, names);
            listView.setAdapter(adapter);
            // builder.show() returns the dialog, which is then handed to the item listener along
            // with the list.
            AlertDialog dialog = builder.show();
            listView.setOnItemClickListener(new RecipientSelectedListener(fragment, listView, dialog));
            listView.setTextFilterEnabled(true);
            ((EditText) view.findViewById(R.id.EditBox)).addTextChangedListener(new SearchTextWatcher(fragment, adapter));
        } catch (Exception e) {
            // Any failure while building the dialog shows a long toast and closes the whole host
            // activity.
            Toast.makeText(fragment.getContext(), "Something not right. Restart Service", Toast.LENGTH_LONG).show();
            fragment.getActivity().finish();
        }
    }
}
