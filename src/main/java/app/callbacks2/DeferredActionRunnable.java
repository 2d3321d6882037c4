/*
 * Runs one of two deferred UI actions picked by caseId, with flag as that action's input. Value 0
 * casts the activity to HomeActivity3 and may show a tooltip. Any other value casts it to
 * MerchandizingFlurpActivity. An activity of the wrong class makes the cast throw
 * ClassCastException.
 */
package app.callbacks2;

import androidx.lifecycle.Lifecycle;

import app.onboarding.TooltipHelper;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.HomeActivity3;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

public final class DeferredActionRunnable implements Runnable {

    public final int caseId;
    public final BaseActivity activity;
    public final boolean flag;

    public DeferredActionRunnable(BaseActivity activity, boolean flag, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        BaseActivity baseActivity = this.activity;
        switch (caseId) {
            case 0:
                HomeActivity3 activity = (HomeActivity3) baseActivity;
                // The lifecycle is checked when the runnable runs, not when it was made, so a run
                // after the screen has paused shows no tooltip.
                if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    TooltipHelper.showTooltip(activity, activity.tooltipContainer, activity.tooltipAnchor, flag, activity.tooltipListener);
                }
                return;
            default:
                MerchandizingFlurpActivity merchandizingFlurpActivity = (MerchandizingFlurpActivity) baseActivity;
                // When flag is true the screen closes with its transition-aware finish; when false
                // the app-bar offset listener is attached instead.
                if (flag) {
                    merchandizingFlurpActivity.supportFinishAfterTransition();
                } else {
                    merchandizingFlurpActivity.binding.appBar.addOnOffsetChangedListener(merchandizingFlurpActivity.appBarOffsetListener);
                }
                return;
        }
    }
}
