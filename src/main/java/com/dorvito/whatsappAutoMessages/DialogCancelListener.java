/*
 * Negative-button handler for the restore-purchase ID dialog that RestorePurchaseClickListener
 * builds. It cancels the dialog, so the typed ID is never saved.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final RestorePurchaseClickListener parent;

    DialogCancelListener(RestorePurchaseClickListener restorePurchaseClickListener) {
        this.parent = restorePurchaseClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
