// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): the on/off switch of its TV screens.
package io.didomi.sdk.view.ctv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public class DidomiTVSwitch extends SwitchCompat {
    public DidomiTVSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A click flips the switch. */
    public static void b(DidomiTVSwitch view, View clicked) {
        view.toggle();
    }
}
