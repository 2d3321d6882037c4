/*
 * Holds either a labelled row (variant 1) or an expandable item with spannable body text (variant
 * 2) under shared fields inside a constraint-layout root. getRoot and asConstraintLayout return
 * the root for every variant. Each field carries a different kind of view in each variant, so
 * callers check variant before casting.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;

public final class SpannableBinding implements ViewBinding {

    public final int variant;
    public final ConstraintLayout rootView;
    /**
     * An ImageView in variant 1 but the expandable ConstraintLayout in variant 2.
     */
    public final View imageView;
    public final View iconView;
    public final TextView titleText;
    /**
     * A TextView in variant 1 and the arrow View in variant 2.
     */
    public final View divider;
    public final TextView bodyText;
    public final TextView actionText;

    public SpannableBinding(ConstraintLayout rootView,
                            ImageView mageLogo,
                            TextView rowLabel,
                            ImageView rowImage,
                            TextView rowChip,
                            TextView rowIndicator,
                            TextView rowDescription){

        this.variant = 1;
        this.rootView = rootView;
        this.imageView = mageLogo;
        this.titleText = rowLabel;
        this.iconView = rowImage;
        this.actionText = rowChip;
        this.divider = rowIndicator;
        this.bodyText = rowDescription;
    }



    @NonNull
    public final ConstraintLayout asConstraintLayout(){
        switch(variant){
            default:
                return rootView;
        }
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch(variant){
            default:
                return rootView;
        }
    }

    /**
     * Expandable-item constructor with variant fixed at 2. The tap Button goes into iconView and
     * the label into titleText.
     */
    public SpannableBinding(ConstraintLayout rootView, Button  onItemTapView, TextView itemLabelView,
                           ConstraintLayout expandableLayout, View  expandableArrowView,
                           SpannableTextView expandableBodyView, TextView checkoutInfoText){

        this.variant = 2;
        this.rootView = rootView;
        this.iconView = onItemTapView;
        this.titleText = itemLabelView;
        this.imageView = expandableLayout;
        this.divider = expandableArrowView;
        // The SpannableTextView is stored in a TextView field, so callers that need its own
        // methods must cast it back.
        this.bodyText = expandableBodyView;
        this.actionText = checkoutInfoText;
    }
}
