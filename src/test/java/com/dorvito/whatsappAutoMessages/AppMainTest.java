/*
 * Robolectric tests that drive normal mode from end to end. Each test starts MainActivity, binds
 * an engine service through the Host helper, then opens AppMain the way the normal-mode label
 * does. They check the task list, the add-task form and what reaches the engine's WebView. State
 * is seeded straight into the SharedPreferences files the app reads, such as allTaskList,
 * trialDetails and paidDetails. Results are read back from those files, from toasts and dialogs,
 * and from the last URL the WebView loaded.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppMainTest {
    private Application app;
    private MainActivity main;
    private MainService service;

    @Before
    public void startEngine() {
        // The store binding is prepared before the activity is built, because
        // MainActivity.onCreate already binds the billing service.
        app = RuntimeEnvironment.getApplication();
        Host.bindStore();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The engine is started for main, and later assertions read the last URL its WebView
        // loaded.
        service = Host.startEngine(main);
    }

    /** The normal-mode action, past the battery-optimisation exemption (request 6966). */
    private AppMain openNormalMode() {
        // The click starts the exemption screen for a result. Feeding RESULT_OK back as request
        // 6966 makes MainActivity start AppMain, and the test builds AppMain from that intent.
        main.startAppView.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        Intent open = shadowOf(main).getNextStartedActivity();
        AppMain appMain = Robolectric.buildActivity(AppMain.class, open).setup().get();
        // Idling the main looper runs the fragment commits and posted work, so both pages exist
        // before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return appMain;
    }

    private static TaskListFragment taskList(AppMain appMain) {
        // Uses the same tag AppMain gives the task-list page. The add-task helper below uses the
        // second tag.
        return (TaskListFragment) appMain.getFragmentManager().findFragmentByTag("android:switcher:2131492988:0");
    }

    private static AddTaskFragment addTask(AppMain appMain) {
        return (AddTaskFragment) appMain.getFragmentManager().findFragmentByTag("android:switcher:2131492988:1");
    }

    private static ListView shownList(AppMain appMain) {
        return taskList(appMain).rootView.findViewById(R.id.showList);
    }

    /**
     * Stores one task's JSON under its id key, the layout allTaskList uses for tasks.
     */
    private void storeTask(String id, String name, String frequency, long time, String type) throws Exception {
        app.getSharedPreferences("allTaskList", 0).edit().putString(id, new JSONObject().put("name", name)
                .put("id", id).put("frequency", frequency).put("time", time).put("type", type).toString()).commit();
    }

    @Test
    public void normalModeRefusesWhileSpamRuns() {
        // Setting enabled in boomboomDetails marks spam mode as running. Normal mode must then
        // refuse with a toast and start no activity.
        app.getSharedPreferences("boomboomDetails", 0).edit().putBoolean("enabled", true).commit();
        main.startAppView.performClick();
        assertEquals("SPAM mode is running. Stop it before returning to normal mode.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void taskListShowsStoredTasksAndDeletesOne() throws Exception {
        // With no tasks stored, both the empty-list view and the ad view are shown, and the bound
        // AppMain is the service's listener.
        AppMain empty = openNormalMode();
        assertTrue(empty.bound);
        assertSame(empty, service.listener);
        assertEquals(View.VISIBLE, taskList(empty).rootView.findViewById(R.id.noTask).getVisibility());
        assertEquals(View.VISIBLE, taskList(empty).rootView.findViewById(R.id.adView3).getVisibility());

        // Seeds three tasks: a past one-shot contact task, an hourly group task a minute ahead,
        // and one with no time. Only two rows are expected, so the task without a time is not
        // listed. "Bob%20Smith" must display as "Bob Smith".
        storeTask("past", "Bob%20Smith", "Once", 1000, "contactsDone");
        storeTask("hourly", "Family", "Every Hour", System.currentTimeMillis() + 60000, "groupsDone");
        app.getSharedPreferences("allTaskList", 0).edit().putString("timeless", new JSONObject().put("name", "Ann")
                .put("id", "timeless").put("frequency", "Daily").put("type", "contactsDone").toString()).commit();
        // One group task is already in the free tally, so deleting the hourly group task should
        // bring the count to 0.
        app.getSharedPreferences("trialDetails", 0).edit().putInt("groupsDone", 1).commit();
        // Setting ads to false in paidDetails hides the ad view on the next opening.
        app.getSharedPreferences("paidDetails", 0).edit().putBoolean("ads", false).commit();
        AppMain appMain = openNormalMode();
        assertEquals(View.GONE, taskList(appMain).rootView.findViewById(R.id.adView3).getVisibility());
        ListView list = shownList(appMain);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are checked from the last one down, so deleting a row never shifts a row that is
        // still to be checked.
        for (int i = 1; i >= 0; i--) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            String frequency = ((TextView) row.findViewById(R.id.frequency)).getText().toString();
            ColorDrawable background = (ColorDrawable) row.findViewById(R.id.rootView).getBackground();
            if (name.equals("Bob Smith")) {
                // The past task shows "Once - " followed by its time on a green background. The
                // hourly task shows its frequency alone, with no background.
                assertTrue(frequency, frequency.startsWith("Once - "));
                assertEquals(Color.GREEN, background.getColor());
            } else {
                assertEquals("Every Hour", frequency);
                assertNull(background);
                // Tapping the cross deletes the task from the list and the preferences, lowers the
                // group count, and calls deleteTask with the task's id on the page.
                row.findViewById(R.id.cross).performClick();
            }
        }
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(app.getSharedPreferences("allTaskList", 0).contains("hourly"));
        // The -5 default makes this check fail if the key had been removed instead of set to 0.
        assertEquals(0, app.getSharedPreferences("trialDetails", 0).getInt("groupsDone", -5));
        assertEquals("javascript:deleteTask('hourly');", shadowOf(service.webView).getLastLoadedUrl());
    }

    @Test
    public void addingATaskStoresItSendsItAndListsIt() {
        // Two contact names, one per line, the format in which the bridge stores them.
        app.getSharedPreferences("contactNames", 0).edit().putString("names", "Alice\nBob Smith").commit();
        AppMain appMain = openNormalMode();
        appMain.findViewById(R.id.addTaskTab).performClick();
        AddTaskFragment form = addTask(appMain);

        // With nothing picked, submit is refused first because no recipient is set.
        form.submitButton.performClick();
        assertEquals("Select Contact/Group?", ShadowToast.getTextOfLatestToast());

        form.selectContactButton.performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        ListView nameList = names.findViewById(R.id.List);
        ((EditText) names.findViewById(R.id.EditBox)).setText("bob");
        // Typing "bob" should narrow the list to "Bob Smith" alone. The filter can finish later,
        // so the test waits for exactly one row.
        Host.waitFor(() -> nameList.getAdapter().getCount() == 1);
        // Picking the row sets recipientName, closes the dialog and shows "Going for" with the
        // name.
        shadowOf(nameList).performItemClick(0);
        assertEquals("Going for Bob Smith", form.selectedNameText.getText().toString());
        assertFalse(names.isShowing());

        // With a recipient set but no time, the date and time check refuses the submit next.
        form.submitButton.performClick();
        assertEquals("Select a valid date/time?", ShadowToast.getTextOfLatestToast());

        // DatePicker months count from zero, so month 0 below is January. OK then shows the
        // change-time button.
        form.timePickButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(2030, 0, 2);
        ((TimePicker) picker.findViewById(R.id.timePicker1)).setHour(9);
        picker.findViewById(R.id.ok).performClick();
        assertEquals(View.VISIBLE, form.changeTimeButton.getVisibility());
        // Spinner position 4 is the entry stored as "Daily".
        form.frequencySpinner.setSelection(4);
        ((EditText) form.getView().findViewById(R.id.message)).setText("Good morning");
        form.submitButton.performClick();

        // Exactly one task is stored, and its JSON keeps the name URL-encoded.
        String stored = (String) app.getSharedPreferences("allTaskList", 0).getAll().values().iterator().next();
        assertTrue(stored, stored.contains("\"name\":\"Bob%20Smith\"") && stored.contains("\"frequency\":\"Daily\""));
        // The same JSON goes to the page script inside saveTask, Base64-encoded without line
        // breaks.
        assertEquals("javascript:saveTask('" + Base64.encodeToString(stored.getBytes(), Base64.NO_WRAP) + "');",
                shadowOf(service.webView).getLastLoadedUrl());
        assertEquals(1, shownList(appMain).getAdapter().getCount());
        // After a save, the form is cleared and the contact tally rises from 0 to 1.
        assertNull(form.recipientName);
        assertEquals(0, form.selectedTimeMillis);
        assertEquals(1, app.getSharedPreferences("trialDetails", 0).getInt("contactsDone", 0));
    }

    @Test
    public void freeVersionLimitsTasksUnlessPaid() {
        // Two group tasks in the free tally disable group picking, while contact picking stays
        // allowed.
        app.getSharedPreferences("trialDetails", 0).edit().putInt("groupsDone", 2).commit();
        AddTaskFragment form = addTask(openNormalMode());
        assertFalse(form.selectGroupButton.isEnabled());
        assertTrue(form.selectContactButton.isEnabled());

        // Eight contact tasks disable submit entirely and show the limit toast.
        app.getSharedPreferences("trialDetails", 0).edit().putInt("contactsDone", 8).commit();
        form = addTask(openNormalMode());
        assertFalse(form.submitButton.isEnabled());
        assertTrue(ShadowToast.showedToast("You've exceeded your limit in free version. Please purchase Full version to add more."));

        // Setting message_count_limit to false in paidDetails lifts the limit even though the
        // counts are unchanged.
        app.getSharedPreferences("paidDetails", 0).edit().putBoolean("message_count_limit", false).commit();
        assertTrue(addTask(openNormalMode()).submitButton.isEnabled());
    }

    @Test
    public void refreshAsksForNamesAndTheFormButtonsReset() {
        app.getSharedPreferences("groupNames", 0).edit().putString("names", "Family").commit();
        AddTaskFragment form = addTask(openNormalMode());
        // Refresh asks the page for names, removes the stored group names and keeps the button
        // disabled.
        form.refreshListButton.performClick();
        assertEquals("javascript:fetchDetails();", shadowOf(service.webView).getLastLoadedUrl());
        assertFalse(app.getSharedPreferences("groupNames", 0).contains("names"));
        assertFalse(form.refreshListButton.isEnabled());

        // The test puts the form into its picked state by hand. Reset must then restore both
        // pickers and clear the recipient and the time.
        form.recipientName = "Family";
        form.selectContactButton.setVisibility(View.GONE);
        form.changeSelectorButton.setVisibility(View.VISIBLE);
        form.timePickButton.setVisibility(View.GONE);
        form.selectedTimeMillis = 5;
        form.resetButton.performClick();
        assertEquals(View.VISIBLE, form.selectContactButton.getVisibility());
        assertEquals(View.GONE, form.changeSelectorButton.getVisibility());
        assertEquals(View.VISIBLE, form.timePickButton.getVisibility());
        assertNull(form.recipientName);
        assertEquals(0, form.selectedTimeMillis);
    }
}
