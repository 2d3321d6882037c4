// Stand-in for Stripe card scan (com.stripe:stripecardscan, not served): the scan activity.
package com.stripe.android.stripecardscan.cardscan;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class CardScanActivity extends AppCompatActivity {
    /** The close control: the scan is cancelled. */
    public static void g3(CardScanActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
