package com.dorvito.whatsappAutoMessages;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The engine: keeps WhatsApp Web open in its own WebView, drawn over other apps, where the page
 * script (assets/script.js) sends each message at its time.
 */
public class MainService extends Service {
    WebView webView;
    SpamController listener;
    boolean loggedOut;
    int screenWidth;
    String script;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        MainService getService() {
            return MainService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        try (InputStream in = getAssets().open("script.js")) {
            script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            script = "";
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ErrorIgnoringWebViewClient(this));
        webView.addJavascriptInterface(new AndroidBridge(webView, this), "Android");
        webView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(webView, params);
        webView.post(new LoadWhatsappTask(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    /** The auth data stored from the QR scan, empty before a scan. */
    final String getAuthData() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("authData", "");
    }

    /** Asks the page for the names of the contacts and the groups. */
    final void fetchDetails() {
        webView.loadUrl("javascript:fetchDetails();");
    }

    /**
     * What the page script calls, on the WebView's bridge thread: each step is posted to the UI
     * thread.
     */
    final class AndroidBridge {
        final WebView webView;
        final MainService service;

        AndroidBridge(WebView webView, MainService service) {
            this.webView = webView;
            this.service = service;
        }

        /** A tap at (x, y) in pixels, then the script's next step. */
        @JavascriptInterface
        public void tap(float x, float y, String next) {
            webView.post(new TouchEventTask(this, x, y, next));
        }

        /** A backspace, then the script's next step. */
        @JavascriptInterface
        public void backspace(String next) {
            webView.post(new KeyEventTask(this, next));
        }

        @JavascriptInterface
        public void toast(String message) {
            webView.post(new ToastRunnable(this, message));
        }

        @JavascriptInterface
        public void spamStopped() {
            webView.post(new SpamStopRunnable(this));
        }

        @JavascriptInterface
        public void showPage() {
            webView.post(new ShowWebViewTask(service));
        }

        /** The contact names, one per line. */
        @JavascriptInterface
        public void contactNames(String names) {
            service.getSharedPreferences("contactNames", MODE_PRIVATE).edit().putString("names", names).commit();
        }

        /** The group names, one per line. */
        @JavascriptInterface
        public void groupNames(String names) {
            service.getSharedPreferences("groupNames", MODE_PRIVATE).edit().putString("names", names).commit();
        }

        /** Signed in; the names are being fetched. */
        @JavascriptInterface
        public void fetching() {
            if (service.listener != null)
                service.listener.onSpamPause();
        }

        /** The engine is up and ready. */
        @JavascriptInterface
        public void ready() {
            if (service.listener != null)
                service.listener.onSpamStart();
        }

        /** The page could not be signed in. */
        @JavascriptInterface
        public void failed() {
            if (service.listener != null)
                service.listener.onSpamError();
        }
    }
}
