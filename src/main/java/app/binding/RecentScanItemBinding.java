/*
 * Inflates a list item and finds its twelve required child views by ID, failing fast when any of
 * them is absent. The lookups run in a fixed order, each nested inside the previous success, and
 * the first null ends the chain at the throw. The item's ConstraintLayout root is stored twice, as
 * root and as content, so getRoot and content refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.camera.R;
import com.soltator.views.ShimmerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecentScanItemBinding
implements ViewBinding {
    public final ConstraintLayout content;
    public final ConstraintLayout root;
    public final TextView matchStatusDescription;
    public final TextView matchStatusTitle;
    public final ImageButton menuButton;
    public final TextView priceText;
    public final TextView ratingCountText;
    public final TextView ratingText;
    public final TextView regionCountry;
    public final ImageView shimmerImage;
    public final ShimmerView shimmerView;
    public final ShapeableImageView wineImage;
    public final TextView wineName;
    public final TextView wineryName;

    /**
     * Arguments 5 to 7 land in priceText, ratingText and ratingCountText in that order, so callers
     * pass price, rating and rating count in this sequence even though ratingCountText is declared
     * before ratingText.
     */
    public RecentScanItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageButton imageButton, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ImageView imageView, ShimmerView shimmerView, ConstraintLayout constraintLayout2, ShapeableImageView shapeableImageView, TextView textView7, TextView textView8) {
        this.root = constraintLayout;
        this.matchStatusDescription = textView;
        this.matchStatusTitle = textView2;
        this.menuButton = imageButton;
        this.priceText = textView3;
        this.ratingText = textView4;
        this.ratingCountText = textView5;
        this.regionCountry = textView6;
        this.shimmerImage = imageView;
        this.shimmerView = shimmerView;
        this.content = constraintLayout2;
        this.wineImage = shapeableImageView;
        this.wineName = textView7;
        this.wineryName = textView8;
    }

    public static RecentScanItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent supplies layout parameters only; with attach false, the view comes back
        // unattached and adding it is left to the caller.
        View view = layoutInflater.inflate(R.layout.recent_scan_item, viewGroup, false);
        // id is reassigned before each lookup. For example, if description and title are found but
        // menuButton is absent, the chain stops at that check with id equal to R.id.menuButton,
        // and the message ends in that resource's full name, of the form package:id/menuButton.
        int id = R.id.match_status_description;
        TextView descriptionView = (TextView)ViewBindings.findChildViewById(view, id);
        if (descriptionView != null) {
            id = R.id.match_status_title;
            TextView titleView = (TextView)ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = R.id.menuButton;
                ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, id);
                if (imageButton != null) {
                    id = R.id.price;
                    TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.rating;
                        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.ratingCount;
                            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = R.id.region_country;
                                TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    id = R.id.shimmerImage;
                                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                    if (imageView != null) {
                                        id = R.id.shimmerView;
                                        ShimmerView shimmerView = (ShimmerView)ViewBindings.findChildViewById(view, id);
                                        if (shimmerView != null) {
                                            // The root is cast only after the shimmer view is
                                            // found; a root that is not a ConstraintLayout throws
                                            // ClassCastException here instead of the missing-view
                                            // message.
                                            ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                            id = R.id.wine_image;
                                            ShapeableImageView shapeableImageView = (ShapeableImageView)ViewBindings.findChildViewById(view, id);
                                            if (shapeableImageView != null) {
                                                id = R.id.wine_name;
                                                TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                                if (textView5 != null) {
                                                    id = R.id.winery_name;
                                                    TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                                                    if (textView6 != null) {
                                                        // Reached only when all twelve lookups return views.
                                                        return new RecentScanItemBinding(constraintLayout, descriptionView, titleView, imageButton, textView, textView2, textView3, textView4, imageView, shimmerView, constraintLayout, shapeableImageView, textView5, textView6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the same view that content holds.
        return this.root;
    }
}
