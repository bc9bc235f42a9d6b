/*
 * Starts a repeating message run from SpamMode's form. It validates the chosen name and the
 * seconds field, packs the job into a JSON object for SpamMode.startSpamming, and saves the name
 * and interval in "boomboomDetails" with enabled=true. It then swaps the idle layout for the
 * running one. The start button is disabled at once, while the stop button is re-enabled only a
 * second later by EnableStopBoomRunnable, so the two actions cannot overlap during the fade.
 * StopBoomClickListener reverses these steps.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

final class StartBoomClickListener implements View.OnClickListener {
    final SpamMode spamMode;

    StartBoomClickListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Checks run in order: missing name, then empty interval, then range. Each failure
            // shows a toast and changes nothing else.
            if (this.spamMode.lastName == null) {
                Toast.makeText(this.spamMode.getApplicationContext(), "Select a contact?", Toast.LENGTH_SHORT).show();
            } else if (this.spamMode.secDurationEditText.getText().toString().equals("")) {
                Toast.makeText(this.spamMode.getApplicationContext(), "Add Time?", Toast.LENGTH_SHORT).show();
            } else {
                // Text such as "10s", or a number beyond int range, makes parseInt throw
                // NumberFormatException, which is caught below with the same range message. Bounds
                // are inclusive: "4" and "901" are rejected, while "5" and "900" pass.
                int seconds = Integer.parseInt(this.spamMode.secDurationEditText.getText().toString());
                if (seconds < 5 || seconds > 900) {
                    Toast.makeText(this.spamMode.getApplicationContext(), "Allowed time is 5 seconds to 900 seconds (15 minutes)", Toast.LENGTH_LONG).show();
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                String message = ((EditText) this.spamMode.findViewById(R.id.message)).getText().toString();
                JSONObject jSONObject = new JSONObject();
                // URLEncoder turns spaces into "+", which is then rewritten as "%20", so a name
                // like "Team Chat" is sent as "Team%20Chat". The message text gets the same
                // treatment.
                jSONObject.put("name", URLEncoder.encode(this.spamMode.lastName, "UTF-8").replace("+", "%20"));
                jSONObject.put("frequency", "boomboom");
                // The duration is the raw text that passed validation, not the parsed int.
                jSONObject.put("duration", this.spamMode.secDurationEditText.getText().toString());
                jSONObject.put("message", URLEncoder.encode(message, "UTF-8").replace("+", "%20"));
                // The id is the current epoch milliseconds as decimal text, Base64-encoded.
                // Base64.DEFAULT appends a line break, which is stripped here.
                jSONObject.put("id", Base64.encodeToString(Long.toString(currentTimeMillis).getBytes(), Base64.DEFAULT).replace("\n", "").replace("\r", ""));
                // Preferences and layouts change only after startSpamming returns. If it throws,
                // the generic toast appears and nothing is saved or shown as running.
                SpamMode.startSpamming(this.spamMode, jSONObject);
                SharedPreferences.Editor edit = this.spamMode.getSharedPreferences("boomboomDetails", Context.MODE_PRIVATE).edit();
                edit.putBoolean("enabled", true);
                edit.putString("name", this.spamMode.lastName);
                edit.putString("duration", this.spamMode.secDurationEditText.getText().toString());
                edit.commit();
                LinearLayout linearLayout = (LinearLayout) this.spamMode.findViewById(R.id.boomNotOn);
                Animation loadAnimation = AnimationUtils.loadAnimation(this.spamMode, R.anim.fadeout);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(this.spamMode, R.anim.fadein);
                linearLayout.startAnimation(loadAnimation);
                linearLayout.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout) this.spamMode.findViewById(R.id.boomOn);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout2.startAnimation(loadAnimation2);
                linearLayout2.postDelayed(new EnableStopBoomRunnable(this, linearLayout2), 1000);
                // startSpam stays disabled until EnableStartSpamRunnable runs after a stop.
                linearLayout.findViewById(R.id.startSpam).setEnabled(false);
                ((TextView) linearLayout2.findViewById(R.id.info)).setText("SPAMMING " + this.spamMode.lastName + " EVERY " + this.spamMode.secDurationEditText.getText().toString() + " SECONDS");
            }
        } catch (NumberFormatException e) {
            // Reached when the interval text is not a valid int. Any other failure, such as JSON,
            // encoding or startSpamming errors, falls to the generic restart message below.
            Toast.makeText(this.spamMode.getApplicationContext(), "Allowed time is 5 seconds to 900 seconds (15 minutes)", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this.spamMode.getApplicationContext(), "Something not right. Restart Service", Toast.LENGTH_LONG).show();
        }
    }
}
