// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (the consent notice). The
// stand-in shows no consent UI, so nothing creates it; its click handlers act on the consent.
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class Q extends DialogFragment {
    /** Agree to all. */
    public static void i(Q screen, View clicked) {
        Didomi.getInstance().setUserAgreeToAll();
        screen.dismissAllowingStateLoss();
    }

    /** Disagree to all. */
    public static void o(Q screen, View clicked) {
        Didomi.getInstance().setUserDisagreeToAll();
        screen.dismissAllowingStateLoss();
    }

    /** Close without a choice. */
    public static void m(Q screen, View clicked) {
        screen.dismissAllowingStateLoss();
    }

    /** The notice's close control. */
    public static void n(Q screen, View clicked) {
        screen.dismissAllowingStateLoss();
    }

    /** A link in the notice text: opens it. */
    public static void n(Q screen, String url) {
        screen.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }
}
