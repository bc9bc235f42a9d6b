/*
 * Handles the tap that starts QR scanning. It checks the camera permission and either asks for it
 * through hostActivity or starts ReadQR for a result with request code 6969.
 */
package com.dorvito.whatsappAutoMessages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

final class CameraPermissionClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    final Activity hostActivity;

    CameraPermissionClickListener(MainActivity activity, Activity activity2) {
        mainActivity = activity;
        hostActivity = activity2;
    }

    public void onClick(View view) {

        int permissionCheck = ContextCompat.checkSelfPermission(mainActivity.getApplicationContext(),
                Manifest.permission.CAMERA);

        // Any result but denied is treated as granted.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA});
        } else {
            //Already Granted Yay!
            Intent scanIntent = new Intent(mainActivity.getApplicationContext(), ReadQR.class);
            // Started from mainActivity, so the scan result comes back to MainActivity, not to
            // hostActivity.
            mainActivity.startActivityForResult(scanIntent, 6969);
        }
    }
}
