/*
 * Click handler on HomeActivity3 that opens ExplainMarketPricePopupActivity through onSingleClick,
 * the hook DebouncedClickListener leaves to subclasses.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.HomeActivity3;

import app.di2.DebouncedClickListener;

public final class ExplainPriceClickListener2 extends DebouncedClickListener {
    public final HomeActivity3 activity;

    public ExplainPriceClickListener2(HomeActivity3 homeActivity3) {
        this.activity = homeActivity3;
    }

    @Override
    public final void onSingleClick(View view) {
        HomeActivity3 homeActivity3 = this.activity;
        // The Intent is built from the base context, but startActivity is called on the activity
        // itself, so no new-task flag is needed.
        homeActivity3.startActivity(new Intent(homeActivity3.getBaseContext(), ExplainMarketPricePopupActivity.class));
    }
}
