/*
 * Prints an outline of MainActivity's screen by walking its view tree depth first, one line per
 * visible text or picture view.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is Android here. Binds the store's billing stand-in as Android would,
 * launches MainActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.bindStore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Printing waits until the licence receiver exists, so the screen reflects the store's
        // answer.
        Host.waitFor(() -> activity.licenseReceiver != null);
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips a hidden view's whole subtree, since the descent into children
        // comes after this check.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons and edit boxes are TextViews too, so a Button prints as "Button: " plus its
        // label.
        if (view instanceof TextView)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace("\n", " "));
        else if (view instanceof ImageView)
            System.out.println("picture: " + view.getContentDescription());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
