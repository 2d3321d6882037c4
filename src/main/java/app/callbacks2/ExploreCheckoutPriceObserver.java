/*
 * Keeps the explore results adapter in step with the checkout price of one vintage. A non-null
 * price is cached under the vintage id, and a null one adds the id to the adapter's deal ids. In
 * both cases the vintage's row is then redrawn.
 */
package app.callbacks2;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.Observer;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;

public final class ExploreCheckoutPriceObserver implements Observer {
    public final ExploreResultsActivity activity;
    public final Vintage vintage;

    public ExploreCheckoutPriceObserver(ExploreResultsActivity activity, Vintage vintage){
        this.activity = activity;
        this.vintage = vintage;
    }

    @Override
    public void onChanged(Object newCheckoutPrice) {
        // Looked up on every change, so a row that has moved is still found; only positions above
        // zero lead to an update.
        final int position = activity.resultsAdapter.indexOfVintage(this.vintage.getId());

        if (newCheckoutPrice != null) {
            // Only the first price is kept: if vintage 42 at position 3 already has a cached
            // price, a later non-null value changes nothing and row 3 is not redrawn.
            if (position > 0 && activity.resultsAdapter.checkoutPrices.get(this.vintage.getId()) == null) {
                // Store the new value in the sparse array and update
                // the corresponding item in the RecyclerView
                LongSparseArray prices = new LongSparseArray<>(1);
                prices.put(this.vintage.getId(), (CheckoutPriceBackend) newCheckoutPrice);
                activity.resultsAdapter.checkoutPrices.putAll(prices);
                activity.resultsAdapter.notifyItemChanged(position);
            }
        } else {
            if (position > 0 && !activity.resultsAdapter.dealIds.contains(this.vintage.getId())) {
                // The new value is null, remember the vintage id and update its item
                ArrayList dealIds = activity.resultsAdapter.dealIds;
                if (!dealIds.contains(this.vintage.getId())) {
                    dealIds.add(Long.valueOf(this.vintage.getId()));
                }
                activity.resultsAdapter.notifyItemChanged(position);
            }
        }
    }
}
