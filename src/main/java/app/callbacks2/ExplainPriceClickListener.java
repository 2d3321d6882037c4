/*
 * Opens the popup that explains the user price when the debounced click fires, launching it from
 * the home activity with an intent built on that activity's base context.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.di2.DebouncedClickListener;
import com.soltator.activities.ExplainUserPricePopupActivity;
import com.soltator.activities.HomeActivity3;

public final class ExplainPriceClickListener extends DebouncedClickListener {
    public final HomeActivity3 activity;

    public ExplainPriceClickListener(HomeActivity3 activity) {
        this.activity = activity;
    }

    /**
     * The base class handles debouncing, so this runs once per accepted tap.
     */
    @Override
    public final void onSingleClick(View view) {
        HomeActivity3 activity = this.activity;

        Context baseContext = activity.getBaseContext();
        activity.startActivity(new Intent(baseContext, ExplainUserPricePopupActivity.class));
    }
}
