/*
 * Runnable that makes the service's web view visible when run.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

final class ShowWebViewTask implements Runnable {
    final MainService service;

    ShowWebViewTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.webView.setVisibility(View.VISIBLE);
    }
}
