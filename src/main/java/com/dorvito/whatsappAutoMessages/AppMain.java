/*
 * Builds the normal-mode screen: both pages go into one container once, with the add-task page
 * hidden, and each tab's click shows one page by its tag and hides the other. While the activity
 * is started it stays bound to MainService. The connection object reports into service and bound,
 * and onStop reads them to unbind and detach this activity as the service's listener. The four
 * spam callbacks do nothing here.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

/**
 * Normal mode: the task list and the add-task form, two pages in the container R.id.pager.
 */
public class AppMain extends Activity implements SpamController {
    /**
     * Both pages are added and later found under these tags, and the tests look them up by the
     * same strings.
     */
    static final String TASK_LIST_TAG = "android:switcher:2131492988:0";
    static final String ADD_TASK_TAG = "android:switcher:2131492988:1";

    MainService service;
    boolean bound;
    ServiceConnection serviceConnection = new EngineServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        setTitle("Normal Mode");
        // Only a fresh start adds the pages. After recreation the fragment manager restores both
        // with their tags, and adding them again would stack a second pair in the container.
        if (savedInstanceState == null) {
            AddTaskFragment addTaskFragment = new AddTaskFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.pager, new TaskListFragment(), TASK_LIST_TAG)
                    .add(R.id.pager, addTaskFragment, ADD_TASK_TAG)
                    .hide(addTaskFragment)
                    .commit();
        }
        findViewById(R.id.tasksTab).setOnClickListener(new ShowPageListener(this, TASK_LIST_TAG, ADD_TASK_TAG));
        findViewById(R.id.addTaskTab).setOnClickListener(new ShowPageListener(this, ADD_TASK_TAG, TASK_LIST_TAG));
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, MainService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the listener stops the service from calling back into a stopped activity.
        // Resetting bound makes a later stop skip the unbind until the connection reports again.
        if (bound) {
            unbindService(serviceConnection);
            service.listener = null;
            bound = false;
        }
    }

    /**
     * Both tags must name fragments already added in onCreate, because findFragmentByTag returns
     * null for an unknown tag.
     */
    final void showPage(String shownTag, String hiddenTag) {
        Fragment shown = getFragmentManager().findFragmentByTag(shownTag);
        Fragment hidden = getFragmentManager().findFragmentByTag(hiddenTag);
        getFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    @Override
    public final void onSpamStart() {
    }

    @Override
    public final void onSpamPause() {
    }

    @Override
    public final void onSpamError() {
    }

    @Override
    public final void onSpamStop() {
    }
}
