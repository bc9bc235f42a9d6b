/*
 * Stand-in for the support library's ActivityCompat: the permission request, on the framework's
 * own; the check comes from ContextCompat.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
