// Stand-in for Stripe card scan (com.stripe:stripecardscan, not served): the scan screen. With no camera scanning here, the user
// can only close it; results go to the parent as a fragment result.
package com.stripe.android.stripecardscan.cardscan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class CardScanFragment extends Fragment {
    public static final String REQUEST_KEY = "CardScanRequestKey";

    private boolean flashOn;

    /** Delivers a scan outcome to the parent and leaves. */
    public static void Q(CardScanFragment fragment, Object outcome) {
        Bundle result = new Bundle();
        result.putString("result", String.valueOf(outcome));
        fragment.getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        fragment.getParentFragmentManager().popBackStack();
    }

    /** The close control: the scan is cancelled. */
    public static void R(CardScanFragment fragment, View clicked) {
        Q(fragment, "Canceled");
    }

    /** The flash control. */
    public static void T(CardScanFragment fragment, View clicked) {
        fragment.flashOn = !fragment.flashOn;
        clicked.setActivated(fragment.flashOn);
    }

    /** The "enter card manually" control. */
    public static void V(CardScanFragment fragment, View clicked) {
        Q(fragment, "UserCannotScan");
    }
}
