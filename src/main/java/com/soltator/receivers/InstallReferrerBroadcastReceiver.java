package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.referral.UtmParameterCollector;

/**
 * Receives the install referrer that the store sends after installation ("referrer" extra, a
 * query string) and keeps its utm_ parameters for analytics. Links that open the app hand their
 * query to saveReferrer in the same way.
 */
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

    /** 0 until a referrer was read in this process, then 1. */
    public static volatile int REFERRER_STATE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            saveReferrer(intent.getStringExtra("referrer"));
        }
    }

    /** Keeps the utm_ parameters of a query such as "utm_source=x&utm_campaign=y". */
    public static void saveReferrer(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse("?" + query);
        uri.getQueryParameterNames().forEach(new UtmParameterCollector(uri));
        REFERRER_STATE = 1;
    }
}
