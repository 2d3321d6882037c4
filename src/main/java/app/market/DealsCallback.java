/*
 * Handles the deals response for the price ids that DealsLoader requested. Each deal with a price
 * is cached in AbstractItemAdapter.dealCache under that price id, and its id and any vintage are
 * collected. The two lists then go, with the items and adapter, to a SaveDealVintagesTask on a
 * fresh single-thread executor. Unsuccessful responses and failures change nothing.
 */
package app.market;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.callbacks2.AbstractItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import app.dispatch3.SaveDealVintagesTask;

import androidx.collection.SparseArrayCompat;

/** Caches the received deals by price id and hands their vintages to a background task. */
public final class DealsCallback implements retrofit2.Callback<List<DealResponse>> {
  public final SparseArrayCompat items;
  public final RecyclerView.Adapter adapter;

  public DealsCallback(SparseArrayCompat items, RecyclerView.Adapter adapter) {
    this.items = items;
    this.adapter = adapter;
  }

  @Override
  public void onResponse(retrofit2.Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
    if (response.isSuccessful()) {
      List<DealResponse> list = response.body();
      ArrayList<VintageBackend> backendList = new ArrayList<>(list.size());
      ArrayList<Long> priceIds = new ArrayList<>();
      for (DealResponse dealResponse : list) {
        // Null deals and deals without a price are skipped entirely, so their vintages are not
        // passed on either.
        if (dealResponse != null) {
          CheckoutPrice checkoutPrice = dealResponse.price;
          if (checkoutPrice != null) {
            long priceId = checkoutPrice.id;
            AbstractItemAdapter.dealCache.put(priceId, dealResponse);
            // The price id is listed even when the deal carries no vintage.
            priceIds.add(Long.valueOf(dealResponse.price.id));
            VintageBackend vintage = dealResponse.vintage;
            if (vintage != null) {
              backendList.add(vintage);
            }
          }
        }
      }
      ExecutorService executor = Executors.newSingleThreadExecutor();
      SparseArrayCompat itemsRef = this.items;
      RecyclerView.Adapter adapterRef = this.adapter;
      executor.execute(new SaveDealVintagesTask(backendList, priceIds, itemsRef, adapterRef, 2));
      // shutdown lets the queued task run to completion and then ends the thread, so no idle
      // executor is left per response.
      executor.shutdown();
    }
  }

  @Override
  public void onFailure(retrofit2.Call<List<DealResponse>> call, Throwable t) { }
}
