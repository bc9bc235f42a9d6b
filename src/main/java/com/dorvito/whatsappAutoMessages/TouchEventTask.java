/*
 * Simulates a tap at (x, y) on the bridge's web view. Then, depending on the action string, it
 * calls one page function.
 */
package com.dorvito.whatsappAutoMessages;

import android.os.SystemClock;
import android.view.MotionEvent;

final class TouchEventTask implements Runnable {
    final String action;
    final MainService.AndroidBridge service;
    final float x;
    final float y;

    TouchEventTask(MainService.AndroidBridge service, float posX, float posY, String action) {
        this.service = service;
        this.x = posX;
        this.y = posY;
        this.action = action;
    }

    @Override
    public final void run() {
        long downTime = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the tap has zero duration.
        MotionEvent primaryTap = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, this.x, this.y, 0);
        MotionEvent secondaryTap = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, this.x, this.y, 0);
        // The down event is dispatched before the up, the order a view needs to see a completed
        // tap.
        this.service.webView.dispatchTouchEvent(primaryTap);
        this.service.webView.dispatchTouchEvent(secondaryTap);
        // Each of the four known actions calls a single page function; a null or unknown action
        // only taps.
        if (this.action != null) {
            if (this.action.equals("selectField")) {
                this.service.webView.loadUrl("javascript:selectField();");
            } else if (this.action.equals("addNameToInput")) {
                this.service.webView.loadUrl("javascript:addNameToInput();");
            } else if (this.action.equals("nowSendMessage")) {
                this.service.webView.loadUrl("javascript:sendFinallyMessage();");
            } else if (this.action.equals("activeAgain")) {
                this.service.webView.loadUrl("javascript:activeAgain()");
            }
        }
    }
}
