/*
 * Stand-in for the support library's AppCompatActivity, under the shrunk name the app uses: a
 * framework Activity whose d() gives the fragment manager.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class m extends Activity {
    /** getSupportFragmentManager */
    public FragmentManager d() {
        return new FragmentManager(getFragmentManager());
    }
}
