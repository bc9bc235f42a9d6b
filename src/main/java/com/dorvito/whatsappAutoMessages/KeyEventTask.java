/*
 * Runnable that sends a delete key-down event to the bridge's web view. Then, only for the action
 * "selectContact", it calls the page's selectContact function.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.KeyEvent;

final class KeyEventTask implements Runnable {
    final String action;
    final MainService.AndroidBridge service;

    KeyEventTask(MainService.AndroidBridge service, String action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public final void run() {
        this.service.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // A null action or any other value stops after the key event.
        if (this.action != null && this.action.equals("selectContact")) {
            this.service.webView.loadUrl("javascript:selectContact();");
        }
    }
}
