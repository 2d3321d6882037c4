/*
 * Groups the views of a shimmer placeholder row under a constraint-layout root. The only
 * constructor fixes variant at 1, and getRoot returns the root for every variant.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.views.ShimmerView;

import androidx.viewbinding.ViewBinding;

// view binding for image shimmer sequence
public final class ShimmerBinding implements ViewBinding {

    /**
     * Always 1, because the only constructor sets it; getRoot does not depend on it.
     */
    public final int variant;
    public final ConstraintLayout rootView;
    public final View imageView;
    public final View progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final View shimmerView;


    /**
     * textShimmerLabel goes into titleText, textRatingCount into subtitleText and textVintageInfo
     * into captionText.
     */
    public ShimmerBinding(ConstraintLayout rootView,
                          @NonNull TextView textShimmerLabel,
                          @NonNull ShapeableImageView wineImageView,
                          @NonNull TextView textRatingCount,
                          @NonNull ShimmerView vieVariantsShimmerRating,
                          @NonNull ProgressBar vieVariantsProgressBar,
                          @NonNull TextView textVintageInfo){
        this.variant = 1;
        this.rootView = rootView;
        this.titleText = textShimmerLabel;
        this.imageView = wineImageView;
        this.subtitleText = textRatingCount;
        this.shimmerView = vieVariantsShimmerRating;
        this.progressBar = vieVariantsProgressBar;
        this.captionText = textVintageInfo;

    }

    @Override
    @NonNull
    public final View getRoot() {
        // The single default branch returns rootView without a cast, because the field is already
        // a ConstraintLayout.
        switch(variant){
            default:
                return rootView;
        }
    }
}
