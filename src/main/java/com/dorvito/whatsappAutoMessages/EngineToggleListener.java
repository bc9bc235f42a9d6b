/*
 * Toggles the engine from one button whose label decides the action. Start first asks for overlay
 * permission where needed and then checks connectivity on an EngineStartThread. Stop unbinds and
 * stops MainService, resets the label and persists the disabled state. Any other label opens help.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

final class EngineToggleListener implements android.view.View.OnClickListener {

    EngineToggleListener(MainActivity mainActivity, Activity activity1) {
        this.mainActivity = mainActivity;
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // The label is matched exactly, icon glyph and two line breaks included, so any change to
        // the label text routes clicks to the help branch.
        if (mainActivity.engineView.getText().toString().equals("\uF04B\n\nStart Engine")) {
            boolean canStart = false;
            // Drawing over other apps is required before the engine may start
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
                // Opens the system overlay-permission screen for this package; the result returns
                // to mainActivity's onActivityResult under request code 6967. The engine does not
                // start on this click.
                mainActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + mainActivity.getPackageName())), 6967);
                Toast.makeText(mainActivity.getApplicationContext(), "Need overlay drawing permission to correctly work.", Toast.LENGTH_LONG)
                        .show();
            } else {
                canStart = true;
            }
            // Starting goes through a worker thread that checks connectivity before anything is
            // posted back to the UI.
            if (canStart)
                (new EngineStartThread(this)).start();
        } else {
            if (mainActivity.engineView.getText().toString().equals("\uF04D\n\nStop Engine")) {
                if (mainActivity.serviceBound) {
                    // These fields are written through mainActivity.service, which still refers to
                    // the same object after unbindService, so the listener is cleared after the
                    // unbind.
                    mainActivity.service.loggedOut = true;
                    mainActivity.unbindService(mainActivity.serviceConnection);
                    mainActivity.service.listener = null;
                    mainActivity.serviceBound = false;
                }
                Intent intent = new Intent(activity, MainService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Stopping by explicit intent ends the service even after the unbind above.
                mainActivity.stopService(intent);
                // Resetting the label makes the next click take the start branch.
                mainActivity.engineView.setText("\uF04B\n\nStart Engine");
                // Persists the disabled state under "enabled" in boomboomDetails; commit writes it
                // synchronously.
                SharedPreferences.Editor editor = mainActivity.getSharedPreferences("boomboomDetails", Context.MODE_PRIVATE).edit();
                editor.putBoolean("enabled", false);
                editor.commit();
                return;
            } else {
                mainActivity.helpButton.callOnClick();
                return;
            }
        }
    }

    final Activity activity;
    final MainActivity mainActivity;
}
