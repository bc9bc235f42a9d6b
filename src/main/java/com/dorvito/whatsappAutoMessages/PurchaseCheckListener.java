/*
 * Turns an inventory query result into stored feature flags and the activity's paid state. It
 * reads four product purchases, checks each with the activity's license validation, and writes the
 * flags to paidDetails in one commit. Before the flags are written, it looks up the app's own
 * package and kills the process if the lookup fails. A missing license manager or a failed query
 * leaves the stored flags and paid unchanged.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.ProductInventory;
import com.dorvito.whatsappAutoMessages.billing.Purchase;

final class PurchaseCheckListener implements BillingHelper.QueryInventoryListener
{

    PurchaseCheckListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult billingresult, ProductInventory productinventory)
    {
        // With no license manager nothing is read or written.
        if(activity.licenseManager == null)
            return;
        // A failed query returns before any flag is touched.
        if(billingresult.isFailure())
        {
            (new StringBuilder("Failed to query inventory: ")).append(billingresult);
            return;
        }
        // Any of these may be null; every check below treats null the same as an invalid license.
        Purchase spamModePurchase = productinventory.getPurchase("spam_mode");
        Purchase everythingPurchase = productinventory.getPurchase("everything");
        Purchase removeAdsPurchase = productinventory.getPurchase("remove_ads");
        Purchase messageLimitPurchase = productinventory.getPurchase("remove_message_count_limit");
        // Mode 0 is MODE_PRIVATE; all keys go through this one editor and reach disk together at
        // the final commit.
        SharedPreferences.Editor editor = activity.getSharedPreferences("paidDetails", 0).edit();
        PackageManager packagemanager = activity.getPackageManager();
        // Kill the process when the app is not installed under its expected package name
        try
        {
            // Flag 1 is GET_ACTIVITIES; only whether the lookup throws matters here.
            packagemanager.getPackageInfo("com.dorvito.whatsappAutoMessages", 1);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // A valid spam_mode purchase sets "spam_mode". Otherwise "everything" is set false here
        // and may be set true again below. paid is true when either spam_mode or everything is
        // valid.
        if(spamModePurchase == null || !activity.isValidLicense(spamModePurchase))
        {
            editor.putBoolean("everything", false);
            activity.paid = false;
        } else
        {
            activity.paid = true;
            editor.putBoolean("spam_mode", true);
        }
        // Example: an invalid spam_mode and a valid everything first write everything=false and
        // paid=false, then everything=true and paid=true.
        if(everythingPurchase == null || !activity.isValidLicense(everythingPurchase))
        {
            editor.putBoolean("everything", false);
        } else
        {
            editor.putBoolean("everything", true);
            activity.paid = true;
        }
        // The flag is inverted: "ads" true means ads are shown, so a valid remove_ads purchase
        // stores false. TaskListFragment reads this key with a default of true.
        if(removeAdsPurchase == null || !activity.isValidLicense(removeAdsPurchase))
            editor.putBoolean("ads", true);
        else
            editor.putBoolean("ads", false);
        // Also inverted: true keeps the message count limit and a valid purchase stores false.
        if(messageLimitPurchase == null || !activity.isValidLicense(messageLimitPurchase))
            editor.putBoolean("message_count_limit", true);
        else
            editor.putBoolean("message_count_limit", false);
        editor.commit();
    }

    final MainActivity activity;
}
