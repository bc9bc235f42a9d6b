/*
 * Posted by StopBoomClickListener with a one-second delay. It re-enables the startSpam button that
 * StartBoomClickListener disabled when the run began.
 */
package com.dorvito.whatsappAutoMessages;

import android.widget.LinearLayout;

final class EnableStartSpamRunnable implements Runnable {
    final LinearLayout layout;
    final StopBoomClickListener parent;

    EnableStartSpamRunnable(StopBoomClickListener stopBoomClickListener, LinearLayout linearLayout) {
        this.parent = stopBoomClickListener;
        this.layout = linearLayout;
    }

    @Override
    public final void run() {
        this.layout.findViewById(R.id.startSpam).setEnabled(true);
    }
}
