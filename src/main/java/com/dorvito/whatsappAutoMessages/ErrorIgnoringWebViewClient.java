/*
 * WebViewClient for the service's web view that overrides the page-load error callback with an
 * empty body.
 */
package com.dorvito.whatsappAutoMessages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ErrorIgnoringWebViewClient extends WebViewClient {
    final MainService service;

    ErrorIgnoringWebViewClient(MainService service) {
        this.service = service;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
