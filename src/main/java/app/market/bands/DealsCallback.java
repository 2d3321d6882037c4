/*
 * Retrofit callback for the deals request sent by AbstractVintageBinder.loadDealsForRange. On a
 * successful response it stores each deal in the shared dealCache under its price id, saves the
 * vintages that came with the deals, then redraws every adapter position it was given.
 */
package app.market.bands;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.VintageListAdapter;

import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.DealResponse;

import app.callbacks2.AbstractItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DealsCallback implements Callback<List<DealResponse>> {
    /**
     * Adapter positions of all deal rows in the requested range, including those whose deals were
     * already cached.
     */
    public final List positions;
    public final RecyclerView.Adapter adapter;

    public DealsCallback(ArrayList list, VintageListAdapter adapter) {
        this.positions = list;
        this.adapter = adapter;
    }

    /**
     * A failed call changes nothing: no cache entry, no save and no redraw.
     */
    @Override
    public final void onFailure(Call<List<DealResponse>> call, Throwable th2) {
    }

    @Override
    public final void onResponse(Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
        // A non-successful response is ignored as well; a successful one must carry a non-null
        // body, since its size is read at once.
        if (response.isSuccessful()) {
            List list = (List) response.body();
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                DealResponse dealResponse = (DealResponse) it2.next();
                // Entries without a price are skipped entirely, and their vintage is not saved
                // either.
                if (!(dealResponse == null || dealResponse.price == null)) {
                    AbstractItemAdapter.dealCache.put(dealResponse.price.id, dealResponse);
                    if (dealResponse.vintage != null) {
                        arrayList.add(dealResponse.vintage);
                    }
                }
            }
            VintageHelper.saveAllVintages(arrayList);
            RecyclerView.Adapter adapter = this.adapter;
            // Every stored position is redrawn, whether or not a deal for it came back in this
            // response.
            Iterator it3 = this.positions.iterator();
            while (it3.hasNext()) {
                adapter.notifyItemChanged(((Integer) it3.next()).intValue());
            }
        }
    }
}
