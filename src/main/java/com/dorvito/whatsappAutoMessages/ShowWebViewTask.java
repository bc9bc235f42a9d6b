package com.dorvito.whatsappAutoMessages;

final class ShowWebViewTask implements Runnable {
    final MainService service;

    ShowWebViewTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.webView.setVisibility(0);
    }
}
