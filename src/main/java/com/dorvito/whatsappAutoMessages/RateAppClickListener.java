/*
 * Opens this app's store listing by package name through a market URI, and falls back to the web
 * store page when no app handles that URI.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
        Intent marketGoToInt = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen out of the back stack, while NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own separate task.
        marketGoToInt.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.activity.startActivity(marketGoToInt);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing handles "market:", for example when no store app is installed;
            // a browser can open the http link instead.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
        }
    }
}
