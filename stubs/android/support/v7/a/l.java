/*
 * Stand-in for the support library's AlertDialog and its Builder, under the shrunk names the app
 * uses, on the framework's AlertDialog.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class l extends AlertDialog {

    l(Context context) {
        super(context);
    }

    public static class a {
        private final l dialog;

        public a(Context context) {
            dialog = new l(context);
        }

        /** setView */
        public a a(View view) {
            dialog.setView(view);
            return this;
        }

        /** setTitle */
        public a a(String title) {
            dialog.setTitle(title);
            return this;
        }

        /** show */
        public l b() {
            dialog.show();
            return dialog;
        }
    }
}
