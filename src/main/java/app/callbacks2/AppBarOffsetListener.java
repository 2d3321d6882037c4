/*
 * Fades the toolbar title and subtitle from transparent to opaque white as an app bar collapses,
 * on one of two screens chosen by the type code. Type 0 casts the activity to
 * TopListsDetailsActivity. Any other value casts it to NonVintageLabelActivity, which also records
 * whether the bar is fully expanded. The caller must pair the code with the matching activity, or
 * the cast throws.
 */
package app.callbacks2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Chooses the branch in onOffsetChanged: 0 for the top-lists screen, anything else for the
     * non-vintage label screen.
     */
    public final int type;
    public final BaseFragmentActivity activity;

    public AppBarOffsetListener(BaseFragmentActivity baseFragmentActivity, int i) {
        this.type = i;
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int type = this.type;
        BaseFragmentActivity baseFragmentActivity = this.activity;
        switch (type) {
            case 0: {
                TopListsDetailsActivity topListsDetailsActivity = (TopListsDetailsActivity) baseFragmentActivity;
                // Fade the toolbar titles in as the app bar collapses.
                int alpha = Math.round(65025.0F / appBarLayout.getTotalScrollRange() / 255.0F * -i);
                // The offset is 0 when expanded and negative while collapsing, so alpha grows as
                // 255 * -offset / range. For example, range 400 and offset -200 give round(0.6375
                // * 200) = 128. At full collapse the value is forced to 255, in case float
                // rounding falls short.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    alpha = 255;
                }
                // Caps alpha at 255, since Color.argb needs a component in 0..255.
                if (alpha >= 255) {
                    alpha = 255;
                }
                topListsDetailsActivity.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                topListsDetailsActivity.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                return;
            }
            default: {
                NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) baseFragmentActivity;
                int alpha = Math.round(65025.0F / appBarLayout.getTotalScrollRange() / 255.0F * -i);
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    alpha = 255;
                }
                if (alpha >= 255) {
                    alpha = 255;
                }
                nonVintageLabelActivity.viewBinding.getToolbar().setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                nonVintageLabelActivity.viewBinding.getToolbar().setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                // True only at offset 0, when the bar is fully expanded. Any partial collapse
                // clears it.
                nonVintageLabelActivity.appBarExpanded = i == 0;
                return;
            }
        }
    }
}
