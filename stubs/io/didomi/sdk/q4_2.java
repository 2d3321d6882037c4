// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a purpose's
// detail screen). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import io.didomi.sdk.models.InternalPurpose;

public class q4_2 {
    /** A click on the purpose's consent switch toggles the clicked view. */
    public static void R(q4_2 screen, InternalPurpose purpose, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }

    /** A click on the purpose's description opens or closes it, shown by the clicked view's state. */
    public static void O(q4_2 screen, InternalPurpose purpose, View clicked) {
        clicked.setActivated(!clicked.isActivated());
    }

    /** A click on the purpose's legitimate-interest switch toggles the clicked view. */
    public static void S(q4_2 screen, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
