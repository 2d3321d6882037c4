/*
 * Binds a scrolling layout with a ScrollView root that presents a title, a description, an
 * AspectRatioImageView, a premium badge and a learn-more button. bind checks six children in order
 * and throws naming the first one that is absent. Once all are found, it casts the root to
 * ScrollView and returns the binding, whose getRoot exposes that ScrollView.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.views.AspectRatioImageView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumShowProfileImageBinding implements ViewBinding {
    public final Button btnLearnMore;
    /**
     * The field is named imageview while the constructor parameter is imageView; both refer to the
     * view found under R.id.imageview.
     */
    public final AspectRatioImageView imageview;
    /**
     * Kept as a plain View with no cast, so bind accepts any view type under R.id.linear, and
     * callers must cast it themselves to use type-specific methods.
     */
    public final View linear;
    public final ImageView premiumBadge;
    private final ScrollView rootView;
    public final TextView tvDesc;
    public final TextView tvTitle;

    private PremiumShowProfileImageBinding(
            ScrollView rootView,
            Button btnLearnMore,
            AspectRatioImageView imageView,
            View linear,
            ImageView premiumBadge,
            TextView tvDesc,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnLearnMore = btnLearnMore;
        this.imageview = imageView;
        this.linear = linear;
        this.premiumBadge = premiumBadge;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    public static PremiumShowProfileImageBinding bind(View view) {
        View child = view;
        int id = R.id.btn_learn_more;
        Button button = (Button) ViewBindings.findChildViewById(child, id);
        if (button != null) {
            id = R.id.imageview;
            // The cast needs the layout to declare AspectRatioImageView or a subclass at this ID;
            // a plain ImageView there would throw ClassCastException rather than the missing-view
            // exception.
            AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(child, id);
            if (aspectRatioImageView != null) {
                id = R.id.linear;
                View linear = ViewBindings.findChildViewById(child, id);
                if (linear != null) {
                    id = R.id.premium_badge;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(child, id);
                    if (imageView != null) {
                        id = R.id.tv_desc;
                        TextView textView = (TextView) ViewBindings.findChildViewById(child, id);
                        if (textView != null) {
                            id = R.id.tv_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(child, id);
                            if (textView2 != null) {
                                return new PremiumShowProfileImageBinding((ScrollView) child, button, aspectRatioImageView, linear, imageView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PremiumShowProfileImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PremiumShowProfileImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated detached and added by hand so bind gets the ScrollView root; attachToRoot true
        // with a null viewGroup fails at addView.
        View view = layoutInflater.inflate(R.layout.premium_show_profile_image, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
