/*
 * Loads the WhatsApp Web page into the service's web view and logs to its console. It then posts
 * PostJsTask to run 5000 ms later, giving the page time to load before scripts are injected.
 */
package com.dorvito.whatsappAutoMessages;

final class LoadWhatsappTask implements Runnable {
    final MainService service;

    LoadWhatsappTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.webView.loadUrl("http://web.whatsapp.com");
        this.service.webView.loadUrl("javascript:console.log('called just now');");
        this.service.webView.postDelayed(new PostJsTask(this), 5000);
    }
}
