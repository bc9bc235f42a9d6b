/*
 * OK handler of the restore-purchase dialog. It copies the typed text into the activity's
 * pendingSku5 field, saves the same string under "paidIDDetails" in the preferences the dialog was
 * built with, and closes PurchaseActivity. An empty entry is stored as an empty string.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.DialogInterface;
import android.widget.EditText;

final class RestoreIdConfirmListener implements android.content.DialogInterface.OnClickListener {
    final RestorePurchaseClickListener parent;
    final EditText input;

    RestoreIdConfirmListener(RestorePurchaseClickListener restorePurchaseClickListener, EditText editText) {
        this.parent = restorePurchaseClickListener;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.pendingSku5 = this.input.getText().toString();
        // commit writes synchronously, so the value is on disk before finish runs.
        this.parent.preferences.edit().putString("paidIDDetails", this.parent.activity.pendingSku5).commit();
        this.parent.activity.finish();
    }
}
