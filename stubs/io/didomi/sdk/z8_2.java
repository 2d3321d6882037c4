// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a notice
// with action buttons). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class z8_2 {
    /** A click on one of the notice's buttons marks that button selected. */
    public static void Q(z8_2 notice, AppCompatButton button, View clicked) {
        button.setSelected(true);
    }

    /** The notice's own click handler; the stand-in notice has nothing to act on. */
    public static void O(z8_2 notice, View clicked) {
    }

    /** The cookie policy button of a vendor: opens the policy address, when one is known. */
    public static void S(String policyUrl, AppCompatButton button, View clicked) {
        if (policyUrl != null && clicked != null) {
            clicked.getContext().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(policyUrl)));
        }
    }
}
