/*
 * Keeps a LiveData map of merchants by id and fills it from the backend in batches.
 * loadMerchantsByIds picks the requested ids that are not yet known, claims them in pendingIds so
 * concurrent calls do not fetch the same id twice, and makes one blocking request. It then merges
 * the results on the main thread. pendingIds and excludedIds are read and written under the
 * pendingIds lock, and merchantsById is only set from a runnable posted to the main looper.
 */
package app.elbevik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

public final class MerchantViewModel extends ViewModel
{
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Ids with a request in flight. An id is added before its fetch and removed in the finally
     * block whether the fetch succeeded or not, so an id whose fetch failed can be requested again
     * later.
     */
    public final HashSet<Long> pendingIds = new HashSet();
    public final MutableLiveData<Map<Long, Merchant>> merchantsById = new MutableLiveData<>(new HashMap<>());
    /**
     * Ids that are never fetched: loadMerchantsByIds skips them and NotInSetPredicate filters
     * against them.
     */
    public final HashSet<Long> excludedIds = new HashSet();
    /** The merchants loaded so far, by id. */
    public final LiveData<Map<Long, Merchant>> merchants = merchantsById;

    /**
     * Fetches the merchants among [ids] that are neither loaded, pending nor excluded, merges them
     * into merchantsById, then runs onLoaded (if any) on the main thread. Blocks: call it on
     * executor.
     */
    public void loadMerchantsByIds(List<Long> ids, Runnable onLoaded) {
        List<Long> missing = new ArrayList<>();
        Map<Long, Merchant> known = merchantsById.getValue();
        synchronized (pendingIds) {
            for (Long id : ids) {
                // pendingIds.add returns false for an id that is already claimed, so this drops
                // both duplicates within ids and ids claimed by another thread. For example, ids
                // [5, 5, null] with nothing known yields missing [5].
                if (id != null && (known == null || !known.containsKey(id)) && !excludedIds.contains(id) && pendingIds.add(id)) {
                    missing.add(id);
                }
            }
        }
        if (!missing.isEmpty()) {
            try {
                // This is a synchronous Retrofit call that blocks the calling thread, so this
                // method has to run off the main thread.
                Response<List<MerchantBackend>> response = ApiClient.getService().getMerchants(missing).execute();
                List<MerchantBackend> loaded = response.isSuccessful() ? response.body() : null;
                if (loaded != null) {
                    synchronized (merchantsById) {
                        // The merge copies the current map rather than changing it, so observers
                        // receive a new map instance. A returned merchant replaces any earlier
                        // entry with the same id.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Map<Long, Merchant> current = merchantsById.getValue();
                            Map<Long, Merchant> merged = current == null ? new HashMap<>() : new HashMap<>(current);
                            for (MerchantBackend merchant : loaded) {
                                merged.put(merchant.getId(), merchant);
                            }
                            merchantsById.setValue(merged);
                        });
                    }
                }
            } catch (Exception e) {
                Log.w("MerchantViewModel", "Loading merchants failed", e);
            } finally {
                synchronized (pendingIds) {
                    pendingIds.removeAll(missing);
                }
            }
        }
        // onLoaded is posted to the same main looper after the merge runnable, so it runs once the
        // new merchants are set. It is also posted when nothing was missing or when the fetch
        // failed.
        if (onLoaded != null) {
            new Handler(Looper.getMainLooper()).post(onLoaded);
        }
    }

    /** Loads one page of merchant ids as the facet gives them (decimal text). */
    public void loadMerchantPage(List<String> ids) {
        // Each id must be decimal text. Long.parseLong throws NumberFormatException on anything
        // else, and does so before any id is claimed.
        List<Long> parsed = new ArrayList<>(ids.size());
        for (String id : ids) {
            parsed.add(Long.parseLong(id));
        }
        loadMerchantsByIds(parsed, null);
    }

    public interface MerchantMarker { }
}
