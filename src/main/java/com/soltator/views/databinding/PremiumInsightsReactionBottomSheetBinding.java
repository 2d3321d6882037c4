/*
 * Binds the views of a bottom-sheet layout whose root is a MaterialCardView and which holds a
 * nested binding for the drinking-window section. Either inflate overload inflates the layout and
 * passes it to bind. bind looks up eleven required children by ID in a fixed order and returns a
 * binding only when every one is found. The public fields are final and set once by the private
 * constructor, so callers read the views straight from the binding, and getRoot returns the card
 * to show or attach.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumInsightsReactionBottomSheetBinding implements ViewBinding {
    public final ImageButton closeButton;
    public final ImageView ivDrag;
    private final MaterialCardView rootView;
    /**
     * Not a view but a binding built by DrinkingWindowInsightLayoutBinding.bind over the included
     * section, so that section's own views are reached through this field.
     */
    public final DrinkingWindowInsightLayoutBinding layoutDrinkingWindow;
    public final ConstraintLayout mainContainer;
    public final ScrollView svContent;
    public final TextView tvManagePref;
    public final TextView tvMessage;
    /**
     * Declared as an ImageView despite its tv prefix, matching the cast in bind, so code using it
     * as a TextView would not compile.
     */
    public final ImageView tvPremium;
    public final TextView tvShowLess;
    public final TextView tvShowMore;
    public final TextView tvTitle;

    private PremiumInsightsReactionBottomSheetBinding(
            MaterialCardView rootView,
            ImageButton closeButton,
            ImageView ivDrag,
            DrinkingWindowInsightLayoutBinding layoutDrinkingWindow,
            ConstraintLayout mainContainer,
            ScrollView svContent,
            TextView tvManagePref,
            TextView tvMessage,
            ImageView tvPremium,
            TextView tvShowLess,
            TextView tvShowMore,
            TextView tvTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.ivDrag = ivDrag;
        this.layoutDrinkingWindow = layoutDrinkingWindow;
        this.mainContainer = mainContainer;
        this.svContent = svContent;
        this.tvManagePref = tvManagePref;
        this.tvMessage = tvMessage;
        this.tvPremium = tvPremium;
        this.tvShowLess = tvShowLess;
        this.tvShowMore = tvShowMore;
        this.tvTitle = tvTitle;
    }

    /**
     * Each lookup sits inside the previous null check, so the search stops at the first missing
     * child, and cardId holds the ID just tried, which the final throw reports. For example, if
     * iv_drag is absent, cardId was set to R.id.iv_drag before its lookup, so the message names
     * that ID and no later child is searched.
     */
    public static PremiumInsightsReactionBottomSheetBinding bind(View view) {
        View child = view;
        int cardId = R.id.close_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(child, cardId);
        if (imageButton != null) {
            cardId = R.id.iv_drag;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(child, cardId);
            if (imageView != null) {
                cardId = R.id.layout_drinking_window;
                View drinkingWindow = ViewBindings.findChildViewById(child, cardId);
                if (drinkingWindow != null) {
                    // The nested binding is built as soon as its container is found, before the
                    // remaining lookups, so any exception it throws surfaces ahead of a missing
                    // later view.
                    DrinkingWindowInsightLayoutBinding drinkingWindowInsightLayoutBinding = DrinkingWindowInsightLayoutBinding.bind(drinkingWindow);
                    cardId = R.id.main_container;
                    ConstraintLayout child2 = (ConstraintLayout) ViewBindings.findChildViewById(child, cardId);
                    if (child2 != null) {
                        cardId = R.id.sv_content;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(child, cardId);
                        if (scrollView != null) {
                            cardId = R.id.tv_manage_pref;
                            TextView textView = (TextView) ViewBindings.findChildViewById(child, cardId);
                            if (textView != null) {
                                cardId = R.id.tv_message;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(child, cardId);
                                if (textView2 != null) {
                                    cardId = R.id.tv_premium;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(child, cardId);
                                    if (imageView2 != null) {
                                        cardId = R.id.tv_show_less;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(child, cardId);
                                        if (textView3 != null) {
                                            cardId = R.id.tv_show_more;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(child, cardId);
                                            if (textView4 != null) {
                                                cardId = R.id.tv_title;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(child, cardId);
                                                if (textView5 != null) {
                                                    // The root is cast to MaterialCardView only here, so
                                                    // a root of another type fails with
                                                    // ClassCastException only after every child was
                                                    // found.
                                                    return new PremiumInsightsReactionBottomSheetBinding((MaterialCardView) child, imageButton, imageView, drinkingWindowInsightLayoutBinding, child2, scrollView, textView, textView2, imageView2, textView3, textView4, textView5);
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
        // Reached only when some lookup returned null; the ID is turned into its resource name
        // through the view's Resources so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(cardId)));
    }

    public static PremiumInsightsReactionBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PremiumInsightsReactionBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout parameters; the view is added by hand below so that bind always receives
        // the inflated card rather than the parent that inflate would otherwise return.
        View view = layoutInflater.inflate(R.layout.premium_insights_reaction_bottom_sheet, viewGroup, false);
        if (attachToRoot) {
            // With attachToRoot true a null viewGroup throws here, which is why the one-argument
            // overload, passing null, also passes false.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
