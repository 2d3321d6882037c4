/*
 * Binds a small layout whose ConstraintLayout root holds a chevron image, an icon and a title,
 * which bind looks up in that order. Either inflate overload produces a fresh layout and passes it
 * to bind, so each inflation gets its own binding, and getRoot returns its ConstraintLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumSignUpListItemBinding implements ViewBinding {
    public final ImageView chevronIcon;
    public final ImageView ivIcon;
    private final ConstraintLayout rootView;
    public final TextView title;

    private PremiumSignUpListItemBinding(
            ConstraintLayout rootView,
            ImageView chevronIcon,
            ImageView ivIcon,
            TextView title) {
        this.rootView = rootView;
        this.chevronIcon = chevronIcon;
        this.ivIcon = ivIcon;
        this.title = title;
    }

    public static PremiumSignUpListItemBinding bind(View view) {
        View child = view;
        // This ID is camelCase unlike the others, so the layout must declare it exactly as
        // chevronIcon for this lookup to match.
        int id = R.id.chevronIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(child, id);
        if (imageView != null) {
            id = R.id.iv_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(child, id);
            if (imageView2 != null) {
                id = R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(child, id);
                if (textView != null) {
                    // Reached only after all three lookups return non-null; the cast to
                    // ConstraintLayout throws ClassCastException for any other root type.
                    return new PremiumSignUpListItemBinding((ConstraintLayout) child, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PremiumSignUpListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PremiumSignUpListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated detached and added by hand so bind receives the row root; attachToRoot true
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.premium_sign_up_list_item, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
