/*
 * Watches an AppBarLayout's vertical offset and sends the MerchandizingFlurpActivity back once too
 * little of the bar's scroll range is left uncollapsed.
 */
package app.adventure;

import android.graphics.Bitmap;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

public final class AppBarBackListener implements AppBarLayout.OnOffsetChangedListener {
    public final MerchandizingFlurpActivity activity;
    public final int threshold;

    public AppBarBackListener(MerchandizingFlurpActivity merchandizingFlurpActivity, int i) {
        this.activity = merchandizingFlurpActivity;
        this.threshold = i;
    }

    /**
     * The offset runs from 0 when fully expanded to minus the total scroll range when fully
     * collapsed, so the sum is the range still left. For example, with range 600, threshold 200
     * and offset -450, the sum is 150, which calls onBackPressed.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;
        MerchandizingFlurpActivity merchandizingFlurpActivity = this.activity;
        merchandizingFlurpActivity.getClass();
        // Collapsing the app bar below the threshold leaves the screen.
        if (appBarLayout.getTotalScrollRange() + i < this.threshold) {
            merchandizingFlurpActivity.onBackPressed();
        }
    }
}
