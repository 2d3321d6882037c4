// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): an is-ready-to-pay request.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    /** The request JSON. */
    public String g;
}
