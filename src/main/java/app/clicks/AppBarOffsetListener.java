/*
 * Maps the app bar's collapse offset to an alpha from 0 to 255. The toolbar title and subtitle
 * fade in by that alpha, and the header's large title and subtitle fade out by the inverse amount.
 * The fade only starts past half of the scroll range and then follows a logarithmic curve.
 */
package app.clicks;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.PageDetailBaseActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PageDetailBaseActivity activity;

    public AppBarOffsetListener(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 0xfe01 / 255 is 255, so this is alpha per pixel of scroll: with a range of 255 it is
        // exactly 1, and an offset of -200 gives limit 200.
        float percentage = ((float) 0xfe01 / (float) appBarLayout.getTotalScrollRange()) / 255;

        int limit = Math.round(-verticalOffset * percentage);
        // Also covers a scroll range of 0, where the ratio above is infinite, by forcing full
        // alpha.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            limit = 255;
        }
        if (limit >= 255) {
            limit = 255;
        }

        // Hidden below half way, then faded in along a logarithmic curve
        if (limit < 128) {
            limit = 0;
        } else if (limit < 250) {
            // Shifts 128 down to 75 so that log(75/75) gives 0 at the halfway point; the earlier
            // limit of 200 becomes 147, and 255 * ln(1.96) truncates to 171.
            limit -= 128 - 75;
            limit = (int) (255 * Math.log(((float) limit / 75)));
        }

        activity.toolbar.setTitleTextColor(Color.argb(limit, 0xff, 0xff, 0xff));
        activity.toolbar.setSubtitleTextColor(Color.argb(limit, 0xff, 0xff, 0xff));

        // The header text takes the remaining alpha, so a toolbar alpha of 255 leaves it at 0.
        limit = 0xff - limit;

        activity.titleView.setTextColor(Color.argb(limit, 0xff, 0xff, 0xff));
        activity.subtitleView.setTextColor(Color.argb(limit, 0xff, 0xff, 0xff));
    }
}
