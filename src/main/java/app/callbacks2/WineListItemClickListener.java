/*
 * Handles a tap on a wine list result row. It sets the previous and next navigation state and
 * records the tapped position and MenuScanMatch on the activity. After 500 ms it runs
 * SwitchRunnable with code 17 through the tapped view.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.runnables.SwitchRunnable;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public final class WineListItemClickListener implements AdapterView.OnItemClickListener {
    public final WineListResultActivity activity;

    public WineListItemClickListener(WineListResultActivity wineListResultActivity) {
        this.activity = wineListResultActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Previous/next are only enabled when a match with a vintage exists in that direction.
        if (i != 0) {
            boolean z = false;
            if (this.activity.matches != null) {
                // Scans indices 0 to i-1. For example, with matches [no vintage, vintage] before a
                // tap at 2, previous is enabled because index 1 has a vintage.
                for (int i2 = 0; i2 < i; i2++) {
                    if (this.activity.matches.get(i2).getVintage() != null) {
                        z = true;
                        break;
                    }
                }
            } else {
                Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            }
            if (z) {
                this.activity.setPreviousEnabled(true);
            } else {
                this.activity.setPreviousEnabled(false);
            }
        } else {
            this.activity.setPreviousEnabled(false);
        }
        if (i != this.activity.matches.size() - 1) {
            boolean z2 = false;
            // Scans from i+1 to the end. For example, 4 matches tapped at 1 with a vintage only at
            // 0 leave next disabled.
            for (int i4 = i + 1; i4 < this.activity.matches.size(); i4++) {
                if (this.activity.matches.get(i4).getVintage() != null) {
                    z2 = true;
                    break;
                }
            }
            if (z2) {
                this.activity.setNextEnabled(true);
            } else {
                this.activity.setNextEnabled(false);
            }
        } else {
            this.activity.setNextEnabled(false);
        }
        if (this.activity.matches.size() == 1) {
            this.activity.setPreviousEnabled(false);
            this.activity.setNextEnabled(false);
        }
        this.activity.selectedPosition = i;
        // The match is read from the adapter at the same index stored as selectedPosition, so both
        // refer to the same row.
        this.activity.selectedMatch = (MenuScanMatch) adapterView.getItemAtPosition(i);
        view.postDelayed(new SwitchRunnable(this, 17), 500L);
    }
}
