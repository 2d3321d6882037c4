// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (a list screen
// with toggle buttons). The stand-in shows no consent UI, so nothing creates it.
package io.didomi.sdk;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class j4_2 {
    /** A click on one of the screen's toggle buttons flips the button's selected state. */
    public static void c(AppCompatButton button, j4_2 screen, t4_2.a_2 item, View clicked) {
        button.setSelected(!button.isSelected());
    }
}
