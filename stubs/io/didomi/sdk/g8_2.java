// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): an R8-named part of its consent UI (text
// styling).
package io.didomi.sdk;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class g8_2 {
    /** Puts the shape behind the text. */
    public static void b(TextView view, GradientDrawable background) {
        view.setBackground(background);
    }
}
