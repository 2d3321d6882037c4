/*
 * Binds a card layout in one of two shapes: variant 0 with a RelativeLayout root and a Space as
 * its inner view, and variant 1 with a FrameLayout root around a MaterialCardView and a
 * ConstraintLayout. bind builds variant 1 from an existing view, requires six child views and
 * names the first missing one in the exception. The accessors return the inner view, the container
 * and the card view uncast, and getRoot chooses its cast from the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public final class WineCardBinding
implements ViewBinding {
    public final int variant;
    public final ViewGroup rootView;
    public final ImageView cardBorder;
    public final ViewGroup cardView;
    public final View innerView;
    public final TextView dishName;
    public final View container;
    public final ImageView image;
    public final TextView title;

    /**
     * The second RelativeLayout argument becomes cardView and the plain View becomes container, so
     * the argument order does not follow the field declarations.
     */
    public WineCardBinding(RelativeLayout relativeLayout, ImageView imageView, Space space, View view, RelativeLayout relativeLayout2, TextView textView, TextView textView2, ImageView imageView2) {
        this.variant = 0;
        this.rootView = relativeLayout;
        this.cardBorder = imageView;
        this.innerView = space;
        this.container = view;
        this.cardView = relativeLayout2;
        this.dishName = textView;
        this.title = textView2;
        this.image = imageView2;
    }

    /**
     * Does not inflate: view must already hold the layout and have a FrameLayout root, which is
     * cast only after the first four lookups succeed.
     */
    public static WineCardBinding bind(View view) {
        int n = R.id.card_border_view;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.card_border_view);
        if (imageView != null) {
            n = R.id.card_view;
            MaterialCardView materialCardView = (MaterialCardView)ViewBindings.findChildViewById(view, R.id.card_view);
            if (materialCardView != null) {
                n = R.id.cl_root;
                ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.cl_root);
                if (constraintLayout != null) {
                    n = R.id.dish_name;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.dish_name);
                    if (textView != null) {
                        FrameLayout frameLayout = (FrameLayout)view;
                        // image and title are looked up with IDs from another package's R class
                        // rather than this app's.
                        n = com.facebook.R.id.image;
                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, com.facebook.R.id.image);
                        if (imageView2 != null) {
                            n = com.facebook.R.id.title;
                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, com.facebook.R.id.title);
                            if (textView2 != null) {
                                // The root FrameLayout is passed twice, becoming both rootView and
                                // container, so getInnerFrame returns the root itself.
                                return new WineCardBinding(frameLayout, imageView, materialCardView, constraintLayout, textView, frameLayout, imageView2, textView2);
                            }
                        }
                    }
                }
            }
        }
        // n holds the ID of the view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    /** The layout inside the card, whose background carries the card's colour. */
    public final View getRootGroup() {
        return innerView;
    }

    /** The frame around the card, faded in and out as a whole. */
    public final View getInnerFrame() {
        return container;
    }

    public final ViewGroup getCardContainer() {
        // Returned as ViewGroup: in variant 1 it is the MaterialCardView, and in variant 0 the
        // inner RelativeLayout.
        return cardView;
    }

    // The same binding serves two layouts; variant tells the root's type.
    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (RelativeLayout)rootView;
            default:
                return (FrameLayout)rootView;
        }
    }

    public WineCardBinding(FrameLayout frameLayout, ImageView imageView, MaterialCardView materialCardView, ConstraintLayout constraintLayout, TextView textView, FrameLayout frameLayout2, ImageView imageView2, TextView textView2) {
        // Variant 1 makes getRoot cast to FrameLayout, which matches the root that bind passes in.
        this.variant = 1;
        this.rootView = frameLayout;
        this.cardBorder = imageView;
        this.cardView = materialCardView;
        this.innerView = constraintLayout;
        this.dishName = textView;
        this.container = frameLayout2;
        this.image = imageView2;
        this.title = textView2;
    }
}
