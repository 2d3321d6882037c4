/*
 * Fades the toolbar title and subtitle in, and the logo out, as the app bar collapses. The
 * collapse fraction is mapped through a logarithmic curve to an alpha between 0 and 255.
 */
package app.callbacks2;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.WinerySponsorshipActivity;

public final class ToolbarFadeListener3 implements AppBarLayout.OnOffsetChangedListener {
    public final Toolbar toolbar;
    public final ImageView logo;

    public ToolbarFadeListener3(Toolbar toolbar, ImageView logo) {
        this.toolbar = toolbar;
        this.logo = logo;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int defaultInt = WinerySponsorshipActivity.initialPosition;
        // i is negative or 0 while collapsing, so abs gives the fraction collapsed: 0 when
        // expanded, 1 when fully collapsed.
        float abs = Math.abs((float) i / appBarLayout.getTotalScrollRange());
        float round = Math.round(255.0f * abs);
        // The log is positive only when f is above 1, that is when round is above 128. Below 53 it
        // is NaN, and the int cast turns that into 0.
        float f = ((round - 53.0f) / 75.0f);
        // Fully collapsed: round 255, f 202/75 ≈ 2.69, ln ≈ 0.99, giving alpha 252. Half
        // collapsed: round 128, f 1, giving 0. The max with 0 clamps NaN and negative results.
        int max = Math.max((int) (Math.log(f) * 255.0d), 0);
        toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
        toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
        // The logo alpha is the complement of the text alpha, so the two cross-fade.
        logo.setImageAlpha(255 - max);
    }
}
