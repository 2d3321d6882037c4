/*
 * Holds a LinearLayout root with a spacer, a title, an inner body layout, a divider and a value
 * text, plus an extra object, with a variant number deciding how getRoot casts the root. The one
 * constructor fixes variant 0.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.viewmodels.AddDrinkingWindowViewModel;

import androidx.viewbinding.ViewBinding;

public final class SpaceLinearBinding
implements ViewBinding {
    public final int variant;
    public final ViewGroup rootView;
    public final View spacer;
    public final TextView titleView;
    public final View body;
    public final Object extra;
    public final View divider;
    public final TextView valueView;

    public SpaceLinearBinding(LinearLayout linearLayout, Space space, TextView textView, LinearLayout linearLayout2, AddDrinkingWindowViewModel addDrinkingWindowViewModel, View view, TextView textView2) {
        // With variant 0, getRoot returns the root as a LinearLayout for every binding built here.
        this.variant = 0;
        this.rootView = linearLayout;
        this.spacer = space;
        this.titleView = textView;
        this.body = linearLayout2;
        // The view model instance is kept as a plain Object, so callers cast it back before use.
        this.extra = addDrinkingWindowViewModel;
        this.divider = view;
        this.valueView = textView2;
    }

    // The same binding serves two layouts; variant tells the root's type.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (LinearLayout)rootView;
            default:
                return (ConstraintLayout)rootView;
        }
    }
}
