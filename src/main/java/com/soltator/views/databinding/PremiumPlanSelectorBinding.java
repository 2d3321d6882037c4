/*
 * Binds one selectable plan card whose MaterialCardView root serves as both rootView and
 * cardViewPlanContainer. bind casts the root first, then finds seven children in order: two chip
 * cards, the chip's percentage text, a flexbox title row, a radio button, and the subtitle and
 * title texts. PremiumMultiPlanBottomSheetBinding calls bind once per plan container, so each plan
 * gets its own instance with independent fields.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumPlanSelectorBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView, because bind passes the root for both, so changes
     * made through either field affect the one card.
     */
    public final MaterialCardView cardViewPlanContainer;
    public final CardView chipFreeTrial;
    public final CardView chipPercentage;
    public final TextView chipPercentageText;
    public final FlexboxLayout planTitleContainer;
    public final AppCompatRadioButton radioBtn;
    private final MaterialCardView rootView;
    public final TextView textSubtitle;
    public final TextView textTitle;

    private PremiumPlanSelectorBinding(
            MaterialCardView rootView,
            MaterialCardView cardViewPlanContainer,
            CardView chipFreeTrial,
            CardView chipPercentage,
            TextView chipPercentageText,
            FlexboxLayout planTitleContainer,
            AppCompatRadioButton radioBtn,
            TextView textSubtitle,
            TextView textTitle) {
        this.rootView = rootView;
        this.cardViewPlanContainer = cardViewPlanContainer;
        this.chipFreeTrial = chipFreeTrial;
        this.chipPercentage = chipPercentage;
        this.chipPercentageText = chipPercentageText;
        this.planTitleContainer = planTitleContainer;
        this.radioBtn = radioBtn;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

    public static PremiumPlanSelectorBinding bind(View view) {
        // Cast before any lookup, unlike the other bindings here, so a root of another type fails
        // with ClassCastException before any child is searched. id is then advanced before each
        // lookup so that the throw names the first missing child.
        MaterialCardView rootView = (MaterialCardView) view;
        int id = R.id.chip_free_trial;
        CardView chipFreeTrial = (CardView) ViewBindings.findChildViewById(view, id);
        if (chipFreeTrial != null) {
            id = R.id.chip_percentage;
            CardView chipPercentage = (CardView) ViewBindings.findChildViewById(view, id);
            if (chipPercentage != null) {
                id = R.id.chip_percentage_text;
                TextView chipPercentageText = (TextView) ViewBindings.findChildViewById(view, id);
                if (chipPercentageText != null) {
                    id = R.id.plan_title_container;
                    FlexboxLayout planTitleContainer = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                    if (planTitleContainer != null) {
                        id = R.id.radio_btn;
                        AppCompatRadioButton radioBtn = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                        if (radioBtn != null) {
                            id = R.id.text_subtitle;
                            TextView textSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textSubtitle != null) {
                                id = R.id.text_title;
                                TextView textTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textTitle != null) {
                                    return new PremiumPlanSelectorBinding(rootView, rootView, chipFreeTrial, chipPercentage, chipPercentageText, planTitleContainer, radioBtn, textSubtitle, textTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if radio_btn is missing, id was set to R.id.radio_btn just before its
        // lookup, so the message reports that name and text_subtitle and text_title are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PremiumPlanSelectorBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent, so LayoutInflater has no parent to build layout parameters from
        // and the root's layout_ attributes are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static PremiumPlanSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated detached and added by hand so bind receives the card itself; with attachToRoot
        // true, viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.premium_plan_selector, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
