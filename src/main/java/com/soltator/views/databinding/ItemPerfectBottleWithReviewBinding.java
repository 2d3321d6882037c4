/*
 * Binds the item_perfect_bottle_with_review layout, which nests two other layouts: bind looks up
 * the children under the ConstraintLayout root in order. For the two container ids it hands the
 * found view to ItemPerfectBottleBinding.bind and ItemPerfectBottleReviewBinding.bind and stores
 * those nested bindings instead of raw views. A missing id at this level makes bind throw with
 * that id's resource name, while a missing view inside a nested layout is reported by the nested
 * bind with the nested id. Both inflate overloads end in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the item_perfect_bottle_with_review.xml view.
 */
public final class ItemPerfectBottleWithReviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView guideArrow;

    public final View outlineOverlay;

    /**
     * A nested binding rather than a view; its own root is the child found at
     * perfect_bottle_shot_container.
     */
    public final ItemPerfectBottleBinding perfectBottleShotContainer;

    public final ItemPerfectBottleReviewBinding perfectBottleShotReviewContainer;

    public final Group reviewGroup;

    public final View selectableReview;

    /**
     * Only bind calls this, after all lookups and both nested binds have succeeded.
     */
    private ItemPerfectBottleWithReviewBinding(ConstraintLayout rootView,
                                               AppCompatImageView guideArrow, View outlineOverlay,
                                               ItemPerfectBottleBinding perfectBottleShotContainer,
                                               ItemPerfectBottleReviewBinding perfectBottleShotReviewContainer,
                                               Group reviewGroup, View selectableReview) {
        this.rootView = rootView;
        this.guideArrow = guideArrow;
        this.outlineOverlay = outlineOverlay;
        this.perfectBottleShotContainer = perfectBottleShotContainer;
        this.perfectBottleShotReviewContainer = perfectBottleShotReviewContainer;
        this.reviewGroup = reviewGroup;
        this.selectableReview = selectableReview;
    }

    @NonNull
    public static ItemPerfectBottleWithReviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Breaking out of this block leaves id at the failed lookup and skips the return, so
        // control reaches the throw.
        missingId: {
            id = R.id.guide_arrow;
            AppCompatImageView guideArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (guideArrow == null) {
                break missingId;
            }

            id = R.id.outline_overlay;
            View outlineOverlay = ViewBindings.findChildViewById(rootView, id);
            if (outlineOverlay == null) {
                break missingId;
            }

            id = R.id.perfect_bottle_shot_container;
            // Kept as a plain View because it only feeds the nested bind below.
            View perfectBottleShotContainer = ViewBindings.findChildViewById(rootView, id);
            if (perfectBottleShotContainer == null) {
                break missingId;
            }
            // ItemPerfectBottleBinding.bind casts this child to ConstraintLayout and searches
            // below it, so a missing view there throws a NullPointerException naming one of that
            // binding's ids, and the lookups after it here never run.
            ItemPerfectBottleBinding binding_perfectBottleShotContainer = ItemPerfectBottleBinding.bind(perfectBottleShotContainer);

            id = R.id.perfect_bottle_shot_review_container;
            View perfectBottleShotReviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (perfectBottleShotReviewContainer == null) {
                break missingId;
            }
            // Same pattern for the review container, which must be a ConstraintLayout holding
            // every view ItemPerfectBottleReviewBinding.bind requires.
            ItemPerfectBottleReviewBinding binding_perfectBottleShotReviewContainer = ItemPerfectBottleReviewBinding.bind(perfectBottleShotReviewContainer);

            id = R.id.review_group;
            Group reviewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (reviewGroup == null) {
                break missingId;
            }

            id = R.id.selectable_review;
            // selectableReview and outlineOverlay are untyped Views, so any view class is accepted
            // at these ids.
            View selectableReview = ViewBindings.findChildViewById(rootView, id);
            if (selectableReview == null) {
                break missingId;
            }

            return new ItemPerfectBottleWithReviewBinding((ConstraintLayout) rootView, guideArrow,
                    outlineOverlay, binding_perfectBottleShotContainer,
                    binding_perfectBottleShotReviewContainer, reviewGroup, selectableReview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPerfectBottleWithReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ItemPerfectBottleWithReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root,
                                                             boolean attachToRoot) {
        // false keeps the inflater from attaching; root, if non-null, only supplies layout params,
        // and it must be non-null when attachToRoot is true because addView is called on it.
        View view = inflater.inflate(R.layout.item_perfect_bottle_with_review, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
