/*
 * Debounced click listener that passes its activity and highlight to HighlightsHelper.openTopList
 * on each accepted tap; the field named actions holds the highlight given as reviewGroup.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.di2.DebouncedClickListener;

public final class ReviewTapHandler extends DebouncedClickListener {
    public final HighlightsHelper.Highlight actions;
    public final Activity activity;

    public ReviewTapHandler(FragmentActivity activity, HighlightsHelper.Highlight reviewGroup) {
        this.actions = reviewGroup;
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view) {
        HighlightsHelper.openTopList(activity, actions);
    }
}
