/*
 * Fades in the home screen's toolbar overlay, together with its white title and subtitle, as the
 * app bar collapses. The alpha is recomputed from the offset on each change.
 */
package app.callbacks2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.HomeActivity3;

public final class ToolbarFadeListener2 implements AppBarLayout.OnOffsetChangedListener {

    public final HomeActivity3 activity;

    public ToolbarFadeListener2(HomeActivity3 regularActivity) {
        this.activity = regularActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        HomeActivity3 activity = this.activity;
        // verticalOffset is 0 when the bar is fully expanded and the negative total scroll range
        // when fully collapsed. remaining is therefore the distance still left to collapse.
        int remaining = appBarLayout.getTotalScrollRange() + verticalOffset;
        if (remaining < 400) {
            // fade the toolbar in over the last 400px of collapsing
            int alpha = Math.max((int) (Math.log((Math.round(Math.abs((remaining - 400) / 400.0F) * 255.0F) - 53) / 75.0F)
                    * 255.0), 0);
            activity.binding.toolbarOverlay.setAlpha(alpha / 255.0F);
            activity.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
            activity.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            // At 400 or more pixels from collapse, the overlay and text are fully transparent.
            activity.binding.toolbarOverlay.setAlpha(0.0F);
            activity.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
            activity.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
        }
    }
}
