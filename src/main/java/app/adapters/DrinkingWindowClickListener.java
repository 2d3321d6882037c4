/*
 * Opens the drinking-window dialog when a view is clicked, passing the start and end years given
 * at construction to the dialog as fragment arguments under "start_year" and "end_year".
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import app.analytics.AnalyticsTracker;

public final class DrinkingWindowClickListener implements View.OnClickListener {
    public final LogEntryAdapter owner;
    public final int startYear;
    public final int endYear;

    public DrinkingWindowClickListener(LogEntryAdapter owner, int startYear, int endYear) {
        this.owner = owner;
        this.startYear = startYear;
        this.endYear = endYear;
    }

    @Override public final void onClick(View view) {
        FragmentManager supportFragmentManager = owner.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // A dialog already showing under the same tag is removed in the same transaction that adds
        // the new one, so repeated taps replace the dialog instead of stacking copies.
        Fragment fragment = owner.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        // The transaction goes on the back stack, so pressing back reverses it as one step.
        transaction.addToBackStack(null);
        DrinkingWindowDialogFragment newFragment = new DrinkingWindowDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("start_year", startYear);
        bundle.putInt("end_year", endYear);
        newFragment.setArguments(bundle);

        // show commits the prepared transaction, which applies the removal, the back-stack entry
        // and the new dialog together; the analytics event is recorded only after that.
        newFragment.show(transaction, "DrinkingWindowDialogFragment");
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
    }
}
