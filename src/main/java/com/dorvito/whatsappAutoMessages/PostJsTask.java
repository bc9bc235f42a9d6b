/*
 * Runs after LoadWhatsappTask's delay and injects page globals and the service's script into the
 * loaded page.
 */
package com.dorvito.whatsappAutoMessages;

final class PostJsTask implements Runnable {
    final LoadWhatsappTask task;

    PostJsTask(LoadWhatsappTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.service.webView.loadUrl("javascript:window.secondaryWebviewIsMyParent=false;");
        MainService service = this.task.service;
        // The globals deviceWidth and window.userDataSent are assigned in the same URL before
        // service.script, so they already exist when the script starts.
        service.webView.loadUrl("javascript:deviceWidth=" + service.screenWidth + ";window.userDataSent='" + service.getAuthData() + "';" + service.script);
    }
}
