/*
 * Opens a dialog asking for a restore purchase ID, with a single masked text field. OK is handled
 * by RestoreIdConfirmListener, which saves the entry, and Cancel by DialogCancelListener, which
 * drops it. The preferences object is held here so the OK handler can reach it through its parent
 * reference.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

final class RestorePurchaseClickListener implements View.OnClickListener {
    final PurchaseActivity activity;
    final SharedPreferences preferences;

    RestorePurchaseClickListener(PurchaseActivity purchaseActivity, SharedPreferences sharedPreferences) {
        this.activity = purchaseActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Enter Your Restore Purchase ID");
        EditText editText = new EditText(view.getContext());
        // text input shown as a password
        editText.setInputType(129);
        builder.setView(editText);
        builder.setPositiveButton("OK", new RestoreIdConfirmListener(this, editText));
        builder.setNegativeButton("Cancel", new DialogCancelListener(this));
        builder.show();
    }
}
