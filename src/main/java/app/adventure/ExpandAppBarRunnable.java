/*
 * Expands or collapses the MerchandizingFlurpActivity's app bar, then posts a
 * DeferredActionRunnable carrying the deferred flag onto the nested scroll view.
 */
package app.adventure;

import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import app.callbacks2.DeferredActionRunnable;

public final class ExpandAppBarRunnable implements Runnable {
    public final MerchandizingFlurpActivity activity;
    public final boolean expanded;
    public final boolean deferredFlag;

    public ExpandAppBarRunnable(MerchandizingFlurpActivity merchandizingFlurpActivity, boolean z, boolean z2) {
        this.activity = merchandizingFlurpActivity;
        this.expanded = z;
        this.deferredFlag = z2;
    }

    @Override
    public final void run() {
        MerchandizingFlurpActivity merchandizingFlurpActivity = this.activity;
        merchandizingFlurpActivity.binding.appBar.setExpanded(this.expanded);
        // The delay is the platform's medium animation time in milliseconds, so the deferred
        // action runs after the app bar's change instead of racing it.
        merchandizingFlurpActivity.binding.nestedScrollView.postDelayed(new DeferredActionRunnable(merchandizingFlurpActivity, this.deferredFlag, 1), merchandizingFlurpActivity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }
}
