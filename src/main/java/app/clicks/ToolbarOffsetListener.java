/*
 * Fades the subscription screen's toolbar in as its app bar collapses. It turns the vertical
 * offset into one alpha from 0 to 255 and applies it to the title, subtitle, status bar colour and
 * toolbar background.
 */
package app.clicks;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final WineClubSubscriptionManagementActivity2 activity;

    public ToolbarOffsetListener(WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2) {
        this.activity = wineClubSubscriptionManagementActivity2;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2 = this.activity;
        // The offset runs from 0 when expanded to minus the scroll range when collapsed, so this
        // is 255 times the collapsed fraction. With range 400 and offset -300, 191.25 rounds to
        // 191, which lies in 128..249, so 191 - 53 = 138 and ln(138 / 75) × 255 gives 155. Below
        // 128 nothing shows, the curve starts at ln(1) = 0, and 250 to 255 pass through unchanged.
        float f = 65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -i;
        int round = Math.round(f);
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            round = 255;
        }
        if (round >= 255) {
            round = 255;
        }
        if (round < 128) {
            round = 0;
        } else if (round < 250) {
            round = round + -53;
            float f2 = ((float)round);
            round = (int)((Math.log((double)(f2 / 75.0f)) * 255));
        }
        wineClubSubscriptionManagementActivity2.toolbar.setTitleTextColor(Color.argb(round, 255, 255, 255));
        wineClubSubscriptionManagementActivity2.toolbar.setSubtitleTextColor(Color.argb(round, 255, 255, 255));
        wineClubSubscriptionManagementActivity2.getWindow().setStatusBarColor(Color.argb(round, 182, 18, 39));
        wineClubSubscriptionManagementActivity2.toolbarBackground.setAlpha(((float)round) / 255.0f);
    }
}
