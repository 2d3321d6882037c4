/*
 * Holds a root view and a title view, where the title may be the root itself, and reports the root
 * cast to the type its variant number selects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonRootBinding
implements ViewBinding {
    public final int variant;
    public final View rootView;
    public final TextView titleView;

    /**
     * The variant decides how getRoot casts rootView: 0 expects a MaterialButton, and any other
     * value expects a ConstraintLayout.
     */
    public ButtonRootBinding(View view, TextView textView, int variant) {
        this.variant = variant;
        this.rootView = view;
        this.titleView = textView;
    }

    /** Inflates the sheet's secondary text button; the button is both root and title view. */
    public static ButtonRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The button is inflated with attach set to false and added by hand below, so the call
        // returns the button itself rather than the parent; parent must be non-null when
        // attachToParent is true.
        MaterialButton button = (MaterialButton) inflater.inflate(soltator.web.app.R.layout.scanning_secondary_button, parent, false);
        if (attachToParent) {
            parent.addView(button);
        }
        // Variant 0 makes getRoot cast to MaterialButton, which matches the inflated root.
        return new ButtonRootBinding(button, button, 0);
    }

    // The same binding serves two layouts; variant tells the root's type.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        View rootView = this.rootView;
        switch (variant) {
            case 0:
                return (MaterialButton)rootView;
            default:
                return (ConstraintLayout)rootView;
        }
    }
}
