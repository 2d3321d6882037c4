/*
 * Binds the item_perfect_bottle_review layout: bind finds each required child under a
 * ConstraintLayout root in a fixed order and casts it to its widget type. It stops at the first
 * missing child and throws with that child's resource name; otherwise it passes every view to the
 * private constructor, which stores them in public final fields. The root is exposed both through
 * getRoot and as perfectBottleShotReviewContainer. Several fields are ConstraintLayout Groups,
 * which apply their visibility to the views they reference. Both inflate overloads end in bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.chip.Chip;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the item_perfect_bottle_review.xml view.
 */
public final class ItemPerfectBottleReviewBinding implements ViewBinding {
    /**
     * Same object as perfectBottleShotReviewContainer; bind casts the one root view for both.
     */
    private final ConstraintLayout rootView;

    public final TextView editorAtSoltator;

    public final TextView editorName;

    /**
     * Not looked up by id: bind assigns the root itself here, since findChildViewById only
     * searches below the root.
     */
    public final ConstraintLayout perfectBottleShotReviewContainer;

    public final ImageView premiumBadge;

    public final ImageView premiumBadgeNonNote;

    public final ImageView profileImage;

    public final ImageView profileImageEditor;

    public final ImageView profileImageNonNote;

    public final TextView ratedIt;

    public final TextView reviewNote;

    public final TextView reviewNoteEditor;

    /**
     * reviewRating and reviewRatingNonNote are Material Chips, so the layout must hold Chip views
     * at these ids or bind throws ClassCastException.
     */
    public final Chip reviewRating;

    public final Chip reviewRatingNonNote;

    /**
     * Group fields control the visibility of the views they reference, not of a subtree; which
     * views those are is set by each Group's referenced ids.
     */
    public final Group reviewWithNoteGroup;

    public final Group reviewWithoutNoteGroup;

    public final TextView reviewedBy;

    public final TextView reviewer;

    public final TextView reviewerNonNote;

    public final Group wineEditorGroup;

    /**
     * Called only from bind, after every lookup has succeeded, so no view field is null.
     */
    private ItemPerfectBottleReviewBinding(ConstraintLayout rootView, TextView editorAtSoltator,
                                           TextView editorName,
                                           ConstraintLayout perfectBottleShotReviewContainer,
                                           ImageView premiumBadge, ImageView premiumBadgeNonNote,
                                           ImageView profileImage, ImageView profileImageEditor,
                                           ImageView profileImageNonNote, TextView ratedIt,
                                           TextView reviewNote, TextView reviewNoteEditor,
                                           Chip reviewRating, Chip reviewRatingNonNote,
                                           Group reviewWithNoteGroup, Group reviewWithoutNoteGroup,
                                           TextView reviewedBy, TextView reviewer,
                                           TextView reviewerNonNote, Group wineEditorGroup) {
        this.rootView = rootView;
        this.editorAtSoltator = editorAtSoltator;
        this.editorName = editorName;
        this.perfectBottleShotReviewContainer = perfectBottleShotReviewContainer;
        this.premiumBadge = premiumBadge;
        this.premiumBadgeNonNote = premiumBadgeNonNote;
        this.profileImage = profileImage;
        this.profileImageEditor = profileImageEditor;
        this.profileImageNonNote = profileImageNonNote;
        this.ratedIt = ratedIt;
        this.reviewNote = reviewNote;
        this.reviewNoteEditor = reviewNoteEditor;
        this.reviewRating = reviewRating;
        this.reviewRatingNonNote = reviewRatingNonNote;
        this.reviewWithNoteGroup = reviewWithNoteGroup;
        this.reviewWithoutNoteGroup = reviewWithoutNoteGroup;
        this.reviewedBy = reviewedBy;
        this.reviewer = reviewer;
        this.reviewerNonNote = reviewerNonNote;
        this.wineEditorGroup = wineEditorGroup;
    }

    @NonNull
    public static ItemPerfectBottleReviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A break out of this block skips the return and falls through to the throw below, with id
        // left at the lookup that failed.
        missingId: {
            id = R.id.editor_at_soltator;
            // findChildViewById yields null for an absent id; a present view of another type makes
            // the cast throw ClassCastException rather than the missing-view exception.
            TextView editorAtSoltator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editorAtSoltator == null) {
                break missingId;
            }

            id = R.id.editor_name;
            TextView editorName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editorName == null) {
                // Example: if editor_at_soltator exists but editor_name does not, the block exits
                // here with id equal to R.id.editor_name, and the message names that resource; the
                // root cast and the later lookups do not run.
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a ConstraintLayout, before any
            // further child is checked.
            ConstraintLayout perfectBottleShotReviewContainer = (ConstraintLayout) rootView;

            id = R.id.premium_badge;
            ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }

            id = R.id.premium_badge_non_note;
            ImageView premiumBadgeNonNote = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (premiumBadgeNonNote == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.profile_image_editor;
            ImageView profileImageEditor = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImageEditor == null) {
                break missingId;
            }

            id = R.id.profile_image_non_note;
            ImageView profileImageNonNote = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImageNonNote == null) {
                break missingId;
            }

            id = R.id.rated_it;
            TextView ratedIt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ratedIt == null) {
                break missingId;
            }

            id = R.id.review_note;
            TextView reviewNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewNote == null) {
                break missingId;
            }

            id = R.id.review_note_editor;
            TextView reviewNoteEditor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewNoteEditor == null) {
                break missingId;
            }

            id = R.id.review_rating;
            Chip reviewRating = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (reviewRating == null) {
                break missingId;
            }

            id = R.id.review_rating_non_note;
            Chip reviewRatingNonNote = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (reviewRatingNonNote == null) {
                break missingId;
            }

            id = R.id.review_with_note_group;
            Group reviewWithNoteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (reviewWithNoteGroup == null) {
                break missingId;
            }

            id = R.id.review_without_note_group;
            Group reviewWithoutNoteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (reviewWithoutNoteGroup == null) {
                break missingId;
            }

            id = R.id.reviewed_by;
            TextView reviewedBy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewedBy == null) {
                break missingId;
            }

            id = R.id.reviewer;
            TextView reviewer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewer == null) {
                break missingId;
            }

            id = R.id.reviewer_non_note;
            TextView reviewerNonNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewerNonNote == null) {
                break missingId;
            }

            id = R.id.wine_editor_group;
            Group wineEditorGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (wineEditorGroup == null) {
                break missingId;
            }

            // Reached only when all eighteen id lookups succeeded; rootView is cast again for the
            // root field.
            return new ItemPerfectBottleReviewBinding((ConstraintLayout) rootView, editorAtSoltator,
                    editorName, perfectBottleShotReviewContainer, premiumBadge, premiumBadgeNonNote,
                    profileImage, profileImageEditor, profileImageNonNote, ratedIt, reviewNote,
                    reviewNoteEditor, reviewRating, reviewRatingNonNote, reviewWithNoteGroup,
                    reviewWithoutNoteGroup, reviewedBy, reviewer, reviewerNonNote, wineEditorGroup);
        }
        // id names the first view, in lookup order, that was not found; getResourceName turns it
        // into the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPerfectBottleReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root receives no parent layout params and is not
        // attached anywhere.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ItemPerfectBottleReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        // Passing false keeps the inflater from attaching; root, if given, only supplies layout
        // params here.
        View view = inflater.inflate(R.layout.item_perfect_bottle_review, root, false);
        // root must be non-null when attachToRoot is true, since addView is called on it directly.
        if (attachToRoot) {
            root.addView(view);
        }
        // A layout change that drops or retypes any of these ids surfaces here as an exception
        // from bind.
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout.
        return rootView;
    }
}
