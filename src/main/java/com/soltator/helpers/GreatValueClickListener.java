package com.soltator.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.di2.DebouncedClickListener;

/**
 * Opens the value-for-money explanation of a "great value" highlight. That highlight keeps the
 * vintage's price in shipmentToCountry and the style's usual price in wineName.
 */
public final class GreatValueClickListener extends DebouncedClickListener {
    public final Activity activity;
    public final HighlightsHelper.Highlight highlight;

    public GreatValueClickListener(FragmentActivity fragmentActivity, HighlightsHelper.Highlight highlight) {
        this.activity = fragmentActivity;
        this.highlight = highlight;
    }

    @Override
    public final void onSingleClick(View view) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.ExplainValueForMoneyPopupActivity")
                .putExtra("wine_style", highlight.wineStyle != null ? highlight.wineStyle.getName() : null)
                .putExtra("rating", highlight.rating != null ? highlight.rating : 0.0f)
                .putExtra("price", highlight.shipmentToCountry)
                .putExtra("usual_price", highlight.wineName);
        activity.startActivity(intent);
    }
}
