/*
 * Handles the tap that opens SpamMode. An unpaid user is sent into the purchase flow by a
 * simulated click on the purchase button. A paid user reaches SpamMode only once the app is exempt
 * from battery optimizations. On Android M and later, a missing exemption launches the system
 * request with code 6965, and its result goes to MainActivity. Below M that setting does not
 * exist, so SpamMode opens at once.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

final class BatteryOptimizationClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    final Activity hostActivity;

    BatteryOptimizationClickListener(MainActivity activity, Activity activity2) {
        mainActivity = activity;
        hostActivity = activity2;
    }

    public void onClick(View view) {

        if (!mainActivity.paid) {
            mainActivity.purchaseButton.callOnClick();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent intent = new Intent();
            String packageName = mainActivity.getPackageName();
            PowerManager pm = (PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE);
            if (pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

                Intent spamModeIntent = new Intent(hostActivity, SpamMode.class);

                mainActivity.startActivity(spamModeIntent);
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                mainActivity.startActivityForResult(intent, 6965);
            }
        } else {
            Intent spamModeIntent = new Intent(hostActivity, SpamMode.class);
            mainActivity.startActivity(spamModeIntent);
        }
    }
}
