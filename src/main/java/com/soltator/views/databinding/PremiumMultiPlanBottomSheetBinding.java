/*
 * Binds a plan-choice bottom sheet whose MaterialCardView root holds two
 * PremiumPlanSelectorBinding instances, one per plan, plus a call-to-action button, a drag handle
 * and a heading. bind finds each child in order, builds each plan binding from its container as
 * soon as that container is found, and throws naming the first missing ID. Both plans share one
 * binding type, so code can configure annualPlan and monthlyPlan through the same fields.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumMultiPlanBottomSheetBinding implements ViewBinding {
    /**
     * Built from the annual_plan container; its fields, such as radioBtn and textTitle, reach only
     * the views inside that container.
     */
    public final PremiumPlanSelectorBinding annualPlan;
    public final Button btnCta;
    public final ImageView ivDrag;
    private final MaterialCardView rootView;
    public final PremiumPlanSelectorBinding monthlyPlan;
    public final TextView txtChooseYourPlan;

    private PremiumMultiPlanBottomSheetBinding(
            MaterialCardView rootView,
            PremiumPlanSelectorBinding annualPlan,
            Button btnCta,
            ImageView ivDrag,
            PremiumPlanSelectorBinding monthlyPlan,
            TextView txtChooseYourPlan) {
        this.rootView = rootView;
        this.annualPlan = annualPlan;
        this.btnCta = btnCta;
        this.ivDrag = ivDrag;
        this.monthlyPlan = monthlyPlan;
        this.txtChooseYourPlan = txtChooseYourPlan;
    }

    public static PremiumMultiPlanBottomSheetBinding bind(View view) {
        View child = view;
        int cardId = R.id.annual_plan;
        // child2 is reused for the monthly container below, which is harmless because the annual
        // binding has already been built from it before the reassignment.
        View child2 = ViewBindings.findChildViewById(child, cardId);
        if (child2 != null) {
            PremiumPlanSelectorBinding premiumPlanSelectorBinding = PremiumPlanSelectorBinding.bind(child2);
            cardId = R.id.btn_cta;
            Button button = (Button) ViewBindings.findChildViewById(child, cardId);
            if (button != null) {
                cardId = R.id.iv_drag;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(child, cardId);
                if (imageView != null) {
                    cardId = R.id.monthly_plan;
                    child2 = ViewBindings.findChildViewById(child, cardId);
                    if (child2 != null) {
                        PremiumPlanSelectorBinding premiumPlanSelectorBinding2 = PremiumPlanSelectorBinding.bind(child2);
                        cardId = R.id.txt_choose_your_plan;
                        TextView textView = (TextView) ViewBindings.findChildViewById(child, cardId);
                        if (textView != null) {
                            // Reached only when all five lookups succeed; cardId still names
                            // txt_choose_your_plan at this point but is no longer read.
                            return new PremiumMultiPlanBottomSheetBinding((MaterialCardView) child, premiumPlanSelectorBinding, button, imageView, premiumPlanSelectorBinding2, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(cardId)));
    }

    public static PremiumMultiPlanBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PremiumMultiPlanBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is applied by addView rather than by inflate, so bind always receives the
        // card root; a null viewGroup with attachToRoot true fails at addView.
        View view = layoutInflater.inflate(R.layout.premium_multi_plan_bottom_sheet, viewGroup, false);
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
