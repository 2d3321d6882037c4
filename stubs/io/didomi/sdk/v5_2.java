// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a purpose
// category screen). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;
import android.widget.Button;

import io.didomi.sdk.purpose.common.model.PurposeCategory;

public class v5_2 {
    /** A click on the category's consent button flips the button's selected state. */
    public static void R(v5_2 screen, PurposeCategory category, Button button, View clicked) {
        button.setSelected(!button.isSelected());
    }
}
