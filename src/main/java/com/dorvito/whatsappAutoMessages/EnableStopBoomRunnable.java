/*
 * Mirror of EnableStartSpamRunnable. StartBoomClickListener posts it one second after showing the
 * running layout, making the stopBoomBoom button usable again after StopBoomClickListener disabled
 * it.
 */
package com.dorvito.whatsappAutoMessages;

import android.widget.Button;
import android.widget.LinearLayout;

final class EnableStopBoomRunnable implements Runnable {
    final LinearLayout layout;
    final StartBoomClickListener parent;

    EnableStopBoomRunnable(StartBoomClickListener startBoomClickListener, LinearLayout linearLayout) {
        this.parent = startBoomClickListener;
        this.layout = linearLayout;
    }

    @Override
    public final void run() {
        Button button = (Button) this.layout.findViewById(R.id.stopBoomBoom);
        button.setEnabled(true);
    }
}
