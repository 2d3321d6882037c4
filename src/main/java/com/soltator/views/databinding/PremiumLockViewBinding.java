/*
 * Binds a layout whose LinearLayout root holds a single ComposeView, the only child bind requires.
 * Either inflate overload inflates the layout, optionally adds it to a parent, and passes it to
 * bind, and getRoot returns the LinearLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumLockViewBinding implements ViewBinding {
    public final ComposeView bannerViewCompose;
    private final LinearLayout rootView;

    private PremiumLockViewBinding(LinearLayout rootView, ComposeView bannerViewCompose) {
        this.rootView = rootView;
        this.bannerViewCompose = bannerViewCompose;
    }

    public static PremiumLockViewBinding bind(View view) {
        int id = R.id.banner_view_compose;
        // If banner_view_compose is absent, bind throws a NullPointerException naming that ID; if
        // it is present, the root is cast to LinearLayout, which fails with ClassCastException for
        // another root type.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            return new PremiumLockViewBinding((LinearLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PremiumLockViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PremiumLockViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated detached and added by hand, so bind gets the layout root and not the parent.
        View view = layoutInflater.inflate(R.layout.premium_lock_view, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
