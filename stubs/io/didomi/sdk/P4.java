// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (the preferences screen). The
// stand-in shows no consent UI, so nothing creates it; its click handlers act on the consent.
package io.didomi.sdk;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class P4 extends DialogFragment {
    /** Agree to all. */
    public static void T(P4 screen, View clicked) {
        Didomi.getInstance().setUserAgreeToAll();
        screen.dismissAllowingStateLoss();
    }

    /** Disagree to all. */
    public static void V(P4 screen, View clicked) {
        Didomi.getInstance().setUserDisagreeToAll();
        screen.dismissAllowingStateLoss();
    }

    /** Hands a loaded value to its observer. */
    public static void S(Object value, kotlin.jvm.functions.Function1 observer) {
        observer.invoke(value);
    }
}
