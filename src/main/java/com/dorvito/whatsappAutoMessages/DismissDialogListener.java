package com.dorvito.whatsappAutoMessages;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The stored setup listener is not used.
 */
final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener(SetupInfoListener setupinfolistener)
    {
        setupListener = setupinfolistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final SetupInfoListener setupListener;
}
