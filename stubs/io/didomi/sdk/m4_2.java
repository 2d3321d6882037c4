// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (the purpose
// categories of the preferences screen). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;
import android.widget.Button;

import io.didomi.sdk.purpose.common.model.PurposeCategory;

public class m4_2 {
    /** A category's button was clicked: it shows as selected. */
    public static void O(m4_2 screen, PurposeCategory category, Button button, View clicked) {
        button.setSelected(true);
    }

    /** A button of the categories screen was clicked: it shows as selected. */
    public static void R(m4_2 screen, View clicked) {
        clicked.setSelected(true);
    }
}
