// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the result of a payment sheet.
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    /** The extra the result arrives under, as JSON. */
    public static final String EXTRA_KEY = "com.google.android.gms.wallet.PaymentData";

    /** The payment data JSON. */
    public final String h;

    public PaymentData(String json) {
        this.h = json;
    }

    public String toJson() {
        return h;
    }

    /** The payment data of a result intent, or null when it carries none. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_KEY);
        return json == null ? null : new PaymentData(json);
    }
}
