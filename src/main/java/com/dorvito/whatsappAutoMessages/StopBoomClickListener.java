/*
 * Ends the running message job. It calls SpamMode.stopSpamming, records enabled=false in
 * "boomboomDetails", and fades the running layout out and the idle one back in. The stop button is
 * disabled at once, and the start button is re-enabled one second later by
 * EnableStartSpamRunnable, mirroring StartBoomClickListener.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class StopBoomClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    StopBoomClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        SpamMode.stopSpamming(this.spamMode);
        SharedPreferences.Editor edit = this.spamMode.getSharedPreferences("boomboomDetails", Context.MODE_PRIVATE).edit();
        // Only the flag changes; the saved name and duration from the last start remain in the
        // file.
        edit.putBoolean("enabled", false);
        edit.commit();
        LinearLayout linearLayout = (LinearLayout) this.spamMode.findViewById(R.id.boomNotOn);
        Animation loadAnimation = AnimationUtils.loadAnimation(this.spamMode, R.anim.fadeout);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this.spamMode, R.anim.fadein);
        LinearLayout linearLayout2 = (LinearLayout) this.spamMode.findViewById(R.id.boomOn);
        linearLayout2.startAnimation(loadAnimation);
        linearLayout2.setVisibility(View.GONE);
        linearLayout.postDelayed(new EnableStartSpamRunnable(this, linearLayout), 1000);
        linearLayout2.findViewById(R.id.stopBoomBoom).setEnabled(false);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.startAnimation(loadAnimation2);
    }
}
