/*
 * Asks the engine's page to fetch the contact and group names again and disables the refresh
 * button during the wait. mainService must already be bound when the button is tapped.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;
import android.widget.Toast;

final class RefreshNamesClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    RefreshNamesClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        this.spamMode.mainService.fetchDetails();
        this.spamMode.refreshListButton.setEnabled(false);
        Toast.makeText(this.spamMode.getApplicationContext(), "Please wait", Toast.LENGTH_LONG).show();
    }
}
