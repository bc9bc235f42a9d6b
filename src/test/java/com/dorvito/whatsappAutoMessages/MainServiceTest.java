/*
 * Robolectric tests of MainService's WebView. One test follows the load sequence: a console call
 * at once, then, after five seconds of looper time, the script prefixed with the device width and
 * an empty auth value. The other test calls each bridge method and checks its effect. Those
 * effects are loading the matching JavaScript function, showing a toast or the page, saving names
 * to preferences, and updating the engine button through the listener.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @Test
    public void engineLoadsWhatsAppWebThenTheScript() {
        Host.bindStore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainService service = Host.startEngine(activity);
        assertTrue(service.webView.getSettings().getJavaScriptEnabled());
        assertTrue(service.webView.getSettings().getDomStorageEnabled());
        // At time zero only the console call has been loaded, so the script is injected by a
        // delayed post.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:console.log('called just now');", shadowOf(service.webView).getLastLoadedUrl());
        // Moves the main looper's clock forward five seconds, which runs that delayed injection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String injected = shadowOf(service.webView).getLastLoadedUrl();
        // userDataSent is empty because no QR code has been scanned in this test.
        assertTrue(injected, injected.startsWith("javascript:deviceWidth=" + service.screenWidth + ";window.userDataSent='';/*"));
        assertTrue(injected.endsWith(service.script));
        assertTrue(service.script.contains("window.saveTask = function"));
    }

    @Test
    public void bridgeCallsReachTheirRunnablesNamesAndListener() {
        Application app = RuntimeEnvironment.getApplication();
        Host.bindStore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainService service = Host.startEngine(activity);
        MainService.AndroidBridge bridge = (MainService.AndroidBridge) shadowOf(service.webView).getJavascriptInterface("Android");

        // A tap carries the name of the step that follows it; "nowSendMessage" makes the service
        // load sendFinallyMessage.
        bridge.tap(10, 20, "nowSendMessage");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sendFinallyMessage();", shadowOf(service.webView).getLastLoadedUrl());
        // A backspace names its follow-up function directly, so the service loads selectContact.
        bridge.backspace("selectContact");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:selectContact();", shadowOf(service.webView).getLastLoadedUrl());

        bridge.toast("Could not find Bob");
        bridge.showPage();
        // Newline-separated names are stored unchanged in the "contactNames" preferences under
        // "names".
        bridge.contactNames("Alice\nBob");
        bridge.groupNames("Family");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not find Bob", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, service.webView.getVisibility());
        assertEquals("Alice\nBob", app.getSharedPreferences("contactNames", 0).getString("names", null));
        assertEquals("Family", app.getSharedPreferences("groupNames", 0).getString("names", null));

        // ready and spamStopped reach the activity through the service's listener and switch the
        // engine button between its STOP and START texts.
        bridge.ready();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uF04D\n\nStop Engine", activity.engineView.getText().toString());
        bridge.spamStopped();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uF04B\n\nStart Engine", activity.engineView.getText().toString());
    }
}
