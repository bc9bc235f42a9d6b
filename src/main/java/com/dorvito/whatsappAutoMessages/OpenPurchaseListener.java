/*
 * Opens PurchaseActivity on click. The intent is built against the stored activity context, but it
 * is started from mainActivity.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenPurchaseListener implements android.view.View.OnClickListener
{

    OpenPurchaseListener(MainActivity mainActivity, Activity activity)
    {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // PurchaseActivity is named explicitly, so no other app can receive this intent.
        Intent intent = new Intent(activity, PurchaseActivity.class);
        mainActivity.startActivity(intent);
    }

    final Activity activity;
    final MainActivity mainActivity;
}
