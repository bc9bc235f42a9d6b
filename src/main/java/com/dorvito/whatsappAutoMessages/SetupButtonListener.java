/*
 * A dialog button handler that reaches MainActivity through the SetupInfoListener it was created
 * with. It opens the address in the string resource setup_guide_url with a view intent, leaving
 * the choice of app to the system.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the setup guide in the browser.
 */
final class SetupButtonListener implements DialogInterface.OnClickListener {
    final SetupInfoListener setupListener;

    SetupButtonListener(SetupInfoListener setupInfoListener) {
        setupListener = setupInfoListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = setupListener.mainActivity;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.setup_guide_url))));
    }
}
