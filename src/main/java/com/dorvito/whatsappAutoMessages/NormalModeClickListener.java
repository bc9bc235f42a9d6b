/*
 * Handles the tap that opens normal mode (AppMain), with three gates in order: the scheduler
 * engine must be running, spam mode must be off, and on Android M and later the app must be exempt
 * from battery optimizations. The engine state is read from the engine button's label, which
 * ServiceStarter sets to a stop label when it starts the service. A missing exemption launches the
 * system request with code 6966, which differs from the 6965 that the SpamMode listener uses for
 * its own request.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

final class NormalModeClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    final Activity hostActivity;

    NormalModeClickListener(MainActivity activity, Activity activity2) {
        mainActivity = activity;
        hostActivity = activity2;
    }

    public void onClick(View view) {

        // A label containing "start" in any case means the engine is stopped; a label ending in
        // "Stop Engine" contains no "start" and passes.
        if (mainActivity.engineView.getText().toString().toLowerCase().contains("start")) {
            Toast.makeText(hostActivity, "Start Scheduler Engine First", Toast.LENGTH_LONG).show();
            return;
        }

        // Spam and normal mode exclude each other: the "enabled" flag in "boomboomDetails" must be
        // false to go on.
        SharedPreferences pref = mainActivity.getSharedPreferences("boomboomDetails", Context.MODE_PRIVATE);
        if (pref.getBoolean("enabled", false)) {
            Toast.makeText(hostActivity, "SPAM mode is running. Stop it before returning to normal mode.",
                    Toast.LENGTH_SHORT).show();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                String packageName = mainActivity.getPackageName();
                PowerManager pm = (PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE);
                if (pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);


                    Intent normalModeIntent = new Intent(hostActivity, AppMain.class);
                    mainActivity.startActivity(normalModeIntent);
                } else {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    mainActivity.startActivityForResult(intent, 6966);
                }
            } else {
                Intent normalModeIntent = new Intent(hostActivity, AppMain.class);
                mainActivity.startActivity(normalModeIntent);
            }

        }
    }
}
