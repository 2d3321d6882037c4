// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): a payment sheet request.
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    /** The request JSON. */
    public String k;
}
