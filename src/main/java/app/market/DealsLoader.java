package app.market;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.callbacks2.AbstractItemAdapter;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;

import androidx.collection.SparseArrayCompat;

/** Loads deals for the price ids that are not cached yet. */
public final class DealsLoader {

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public DealsLoader() { }

  /** Requests the missing deals and hands the result to a {@link DealsCallback}. */
  public static void loadDeals(SparseArrayCompat items, RecyclerView.Adapter adapter) {
    // An unset country is sent as an empty string.
    String country = CoreApplication.instance.getWineListPreferences()
      .getString("pref_key_country", "");
    ArrayList<Long> requestedPriceIds = new ArrayList<Long>();
    // Only price ids missing from the deals cache are requested; cached ones are never fetched
    // again here.
    for (int i = 0; i < items.size(); ++i) {
      if (!AbstractItemAdapter.dealCache.contains((Long) items.valueAt(i))) {
        requestedPriceIds.add((Long) items.valueAt(i));
      }
    }
    // Skip network call when nothing is missing from cache or adapter is missing.
    if (!requestedPriceIds.isEmpty() && adapter != null) {
      String stateCode = null;
      // The state preference is sent only for the US; elsewhere it stays null.
      if ("us".equals((Object) country)) {
        stateCode =
          CoreApplication.instance.getWineListPreferences()
            .getString("pref_key_state", null);
      }
      ApiClient.getService()
        .getDeals(country, stateCode, 0, requestedPriceIds)
        .enqueue(new DealsCallback(items, adapter));
    }
  }
}
