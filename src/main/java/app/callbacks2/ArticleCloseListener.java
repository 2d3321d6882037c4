/*
 * Each app-bar offset change sets one alpha on the editorial article screen. It is computed from
 * how far the bar has collapsed and applied to the toolbar title and subtitle, and the header
 * image gets 255 minus it, so one fades in as the other fades out.
 */
package app.callbacks2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;

public final class ArticleCloseListener implements AppBarLayout.OnOffsetChangedListener {
    public final EditorialArticleActivity activity;

    public ArticleCloseListener(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int i2 = EditorialArticleActivity.STABLE;
        EditorialArticleActivity editorialArticleActivity = this.activity;
        editorialArticleActivity.getClass();
        // Fades the toolbar text in and the header image out as the app bar collapses
        int max = Math.max((int) ((255.0d * Math.log(((double) ((((float) Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f)) - 53.0f) / 75.0f)) / 1.0d))), 0);
        // Fully collapsed gives 255, then (255-53)/75≈2.69, ln≈0.99 and alpha 252. At 128 the log
        // is 0, and below that it is zero, negative or NaN, so the max clamps alpha to 0.
        editorialArticleActivity.binding.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
        editorialArticleActivity.binding.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
        editorialArticleActivity.binding.headerImage.setImageAlpha(255 - max);
    }
}
