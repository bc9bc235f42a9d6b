/*
 * Finishes BillingHelper setup once the billing service binds. It stores the service interface,
 * checks which billing API versions the app's package supports, records the subscription flags on
 * the helper and reports one result to the optional setup listener. Setup is marked done only when
 * in-app billing v3 is supported and no remote call fails. A disposed helper ignores the
 * connection.
 */
package com.dorvito.whatsappAutoMessages.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
    final BillingHelper helper;

    final BillingHelper.SetupListener listener;

    BillingServiceConnection(BillingHelper helper, BillingHelper.SetupListener sListener) {
        this.helper = helper;
        this.listener = sListener;
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        // Only the interface is dropped; setupDone and the subscription flags keep their values.
        helper.service = null;
    }


    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        if (helper.disposed)
            return;
        helper.service = IInAppBillingService.Stub.asInterface(ibinder);
        String s = helper.context.getPackageName();
        try {
            // API 3 in-app support is required: any nonzero code ends setup, clears both
            // subscription flags and is passed on as the result code.
            int i = helper.service.isBillingSupported(3, s, "inapp");
            if (i != 0) {
                if (listener != null)
                    listener.onSetupFinished(new BillingResult(i, "Error checking for billing v3 support."));
                helper.subscriptionsSupported = false;
                helper.subscriptionUpdatesSupported = false;
                return;
            }
            // API 5 subscription support implies plain subscription support, so the API 3 "subs"
            // check runs only when this check fails.
            i = helper.service.isBillingSupported(5, s, "subs");
            if (i == 0)
                helper.subscriptionUpdatesSupported = true;
            else
                helper.subscriptionUpdatesSupported = false;
            if (helper.subscriptionUpdatesSupported)
                helper.subscriptionsSupported = true;
            else {
                i = helper.service.isBillingSupported(3, s, "subs");
                if (i == 0)
                    helper.subscriptionsSupported = true;
                else {
                    helper.subscriptionsSupported = false;
                    helper.subscriptionUpdatesSupported = false;
                }
            }
            helper.setupDone = true;
        } catch (RemoteException remoteexception) {
            if (listener != null)
                listener.onSetupFinished(new BillingResult(-1001, "RemoteException while setting up in-app billing."));
            remoteexception.printStackTrace();
            return;
        }
        if (listener != null)
            listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }
}
