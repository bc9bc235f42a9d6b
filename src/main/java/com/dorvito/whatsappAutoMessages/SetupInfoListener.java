package com.dorvito.whatsappAutoMessages;

import android.app.AlertDialog;
import android.view.View;

final class SetupInfoListener implements android.view.View.OnClickListener
{

    SetupInfoListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // The neutral and positive buttons get separate listeners, and each is handed this object.
        builder.setMessage("Before starting, you'll need to see how to configure it ONCE. This is important! You only need to do it once with your computer/laptop:").setNeutralButton("Setup [IMPORTANT]", new SetupButtonListener(this)).setPositiveButton("I know", new DismissDialogListener(this));
        builder.create().show();
    }

    final MainActivity mainActivity;
}
