/*
 * Binds a root view and one child view for several layouts, with a variant number deciding how
 * getRoot casts the root. inflate builds the activity layout as variant 2; it requires the
 * fragment container and otherwise fails with the missing ID's resource name. getRootLayout and
 * getFragmentContainer cast the stored views to fixed types whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.ShimmerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public final class SisuActivityBinding
implements ViewBinding {
    public final int variant;
    public final View rootView;
    public final View fragmentContainerView;

    public SisuActivityBinding(View view, View view2, int variant) {
        this.variant = variant;
        this.rootView = view;
        this.fragmentContainerView = view2;
    }

    /** In variant 1 (a section header row) the second view is the heading's TextView. */
    public final TextView getFragmentContainer() {
        // Callable only on bindings whose second view is a TextView; on a binding from inflate,
        // which holds a FragmentContainerView, the cast throws ClassCastException.
        return (TextView) this.fragmentContainerView;
    }

    public static SisuActivityBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_sisu, null, false);
        FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, R.id.fragment_container_view);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_container_view)));
        }
        // Variant 2 makes getRoot cast the root to ConstraintLayout, the same type cast here.
        return new SisuActivityBinding((ConstraintLayout)view, fragmentContainerView, 2);
    }

    public final ConstraintLayout getRootLayout() {
        // Among the shown variants, only variant 2 has a ConstraintLayout root; calling this on a
        // binding with any other root throws ClassCastException.
        return (ConstraintLayout)this.rootView;
    }

    // The same binding serves several layouts; variant tells the root's type.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        View rootView = this.rootView;
        switch (variant) {
            case 0:
                return (MaterialButton)rootView;
            case 1:
                return (TextView)rootView;
            case 2:
                return (ConstraintLayout)rootView;
            default:
                return (ShimmerView)rootView;
        }
    }
}
