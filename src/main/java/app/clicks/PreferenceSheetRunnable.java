/*
 * Runs a step of the UserPreferenceActivity chip animation on whichever thread posts it, choosing
 * the step from the mode passed at construction.
 */
package app.clicks;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class PreferenceSheetRunnable implements Runnable {
    public final int msSinceBoot;
    public final UserPreferenceActivity activity;

    public PreferenceSheetRunnable(UserPreferenceActivity activity, int msSinceBoot) {
        this.msSinceBoot = msSinceBoot;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int msSinceBoot = this.msSinceBoot;
        Object colorBackground = this.activity;
        switch (msSinceBoot) {
            // Mode 0 moves the chip indicator onto the first chip of the group.
            case 0:
                ((UserPreferenceActivity) colorBackground).binding.chipIndicator.moveTo(((UserPreferenceActivity) colorBackground).chipGroup.getChildAt(0));
                return;
            // Any other mode expands the indicator and fades the pager in to full opacity.
            default:
                ((UserPreferenceActivity) colorBackground).binding.chipIndicator.expand();
                ((UserPreferenceActivity) colorBackground).binding.viewPager.animate().alpha(1.0f).start();
        }
    }
}
