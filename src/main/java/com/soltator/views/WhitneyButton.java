/*
 * A button that sets the medium font resource on itself from each of its three constructors.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

/** A button in the app's medium typeface. */
public class WhitneyButton extends AppCompatButton {

    public WhitneyButton(Context context) {
        super(context);
        applyTypeface();
    }

    public WhitneyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public WhitneyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Each constructor calls this after super, once attributes and style are applied.
     */
    private void applyTypeface() {
        // The layout editor preview skips font loading.
        if (isInEditMode()) {
            return;
        }
        try {
            setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
        } catch (android.content.res.Resources.NotFoundException e) {
            // The system typeface stays.
        }
    }
}
