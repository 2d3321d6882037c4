/*
 * Holds a root group, a content view, a title view and an untyped extra object. A caller-supplied
 * variant decides whether getRoot casts the root to ConstraintLayout (0) or to FrameLayout (any
 * other value).
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ToggleRootBinding
implements ViewBinding {
    public final int variant;
    public final ViewGroup rootView;
    public final Object extra;
    public final View contentView;
    public final TextView titleView;

    /**
     * The variant is not checked against the root's real type, so a mismatch shows up as
     * ClassCastException in getRoot.
     */
    public ToggleRootBinding(ViewGroup viewGroup, Object object, View view, TextView textView, int variant) {
        this.variant = variant;
        this.rootView = viewGroup;
        this.extra = object;
        this.contentView = view;
        this.titleView = textView;
    }

    public final ViewGroup getRootGroup() {
        // Returns the root without the variant cast, so it works for any ViewGroup root.
        return rootView;
    }

    /** The lock overlay of the premium content item (the extra binding). */
    public final Object getLockView() {
        return extra;
    }

    // The same binding serves two layouts; variant tells the root's type.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (ConstraintLayout)rootView;
            default:
                return (FrameLayout)rootView;
        }
    }
}
