/*
 * Holds the views of a CoordinatorLayout-rooted layout (a title, a frame, a button and three more
 * text views) under general field types, so a ConstraintLayout-rooted layout could share the
 * class.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorSwitchBinding
implements ViewBinding {
    public final int variant;
    public final ViewGroup rootView;
    public final TextView titleView;
    public final ViewGroup main;
    public final View actionButton;
    public final TextView subtitleView;
    public final View textView;
    public final View vSpacer;

    public CoordinatorSwitchBinding(CoordinatorLayout coordinatorLayout, TextView textView, FrameLayout frameLayout, Button button, TextView textView2, TextView textView3, TextView textView4) {
        // The variant is fixed at 1 here, so getRoot casts to CoordinatorLayout for every binding
        // built by this constructor; variant 0 would need a ConstraintLayout root.
        this.variant = 1;
        this.rootView = coordinatorLayout;
        this.titleView = textView;
        this.main = frameLayout;
        this.actionButton = button;
        this.subtitleView = textView2;
        // The field named textView takes the third TextView argument and vSpacer takes the fourth,
        // and both are typed only as View.
        this.textView = textView3;
        this.vSpacer = textView4;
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
                return (CoordinatorLayout)rootView;
        }
    }
}
