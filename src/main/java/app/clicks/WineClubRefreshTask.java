/*
 * Runnable bound to one activity and row that, when run, asks the activity to show that row at the
 * next index.
 */
package app.clicks;

import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;

import java.util.List;

public final class WineClubRefreshTask implements java.lang.Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final int row;
    public final int index;

    public WineClubRefreshTask(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int row, int index) {
        activity = wineClubPreviewBaseActivity;
        this.row = row;
        this.index = index;
    }

    @Override
    public final void run() {
        List items = WineClubPreviewBaseActivity.ITEMS;
        // The index is advanced by one; for example, index 2 calls showRow(row, 3).
        activity.showRow(row, index + 1);
    }
}
