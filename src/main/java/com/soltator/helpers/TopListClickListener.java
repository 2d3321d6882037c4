/*
 * Click handler for a highlight that opens its top list details screen through
 * HighlightsHelper.openTopList; clicks arrive through DebouncedClickListener's onSingleClick.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.di2.DebouncedClickListener;

public final class TopListClickListener extends DebouncedClickListener {
    public final Activity activity;
    public final HighlightsHelper.Highlight highlight;

    public TopListClickListener(FragmentActivity fragmentActivity, HighlightsHelper.Highlight highlight) {
        this.activity = fragmentActivity;
        this.highlight = highlight;
    }

    @Override
    public final void onSingleClick(View view) {
        HighlightsHelper.openTopList(this.activity, this.highlight);
    }
}
