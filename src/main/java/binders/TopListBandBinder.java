/*
 * Binds a top-list band in a chapter list, showing the list's name above a horizontal list of its
 * vintages once that list has been fetched. Fetch state lives in two LongSparseArrays keyed by
 * topListId: requested marks ids whose call is in flight or has succeeded, and loaded holds the
 * lists that came back. On a miss, onBindViewHolder shows the loader and calls load. A successful
 * response fills loaded and notifies the delegate adapter, so the band is bound again, this time
 * with content. A failed or unsuccessful response clears the requested mark so that a later bind
 * asks again.
 */
package binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import adapters.VintageListAdapter;
import adventure.binders.BinderBase;
import adventure.binders.WineBandBinder;
import app.ixtarel.SelneNiaChapterAdapter;
import app.market.TimeListener;

import com.soltator.helpers.ScanSource;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A top list in an article: its name over a horizontal list of its vintages. The list is loaded
 * the first time its band is bound; the loader shows until then.
 */
public final class TopListBandBinder extends BinderBase<WineBandBinder.WineBandHolder> {
    /**
     * Lists fetched successfully, by top list id; nothing here removes an entry.
     */
    private final LongSparseArray<TopListBackend> loaded = new LongSparseArray<>();
    /**
     * Only the presence of a key matters, and the stored value is always TRUE.
     */
    private final LongSparseArray<Boolean> requested = new LongSparseArray<>();

    public TopListBandBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource scanSource, TimeListener helper) {
        super(delegate, context, fragmentManager, scanSource, helper);
    }

    @NonNull
    @Override
    public WineBandBinder.WineBandHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_band_binder_item, parent, false);
        return new WineBandBinder.WineBandHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WineBandBinder.WineBandHolder holder, int position) {
        TopListBand band = getItem(position);
        // A recycled holder's old adapter is cleared first, so a band whose list is still loading
        // never shows another band's vintages.
        holder.bandRecyclerView.setAdapter(null);
        TopListBackend topList = loaded.get(band.topListId);
        // On a miss the heading is blanked and the loader shown until the notify after a
        // successful response rebinds the band.
        if (topList == null) {
            holder.heading.setText(null);
            holder.loadingView.setVisibility(View.VISIBLE);
            load(band.topListId);
            return;
        }
        holder.heading.setText(topList.name);
        holder.loadingView.setVisibility(View.GONE);
        // Null items and items without a vintage are skipped, so items [a, null,
        // b-without-vintage] show only a's vintage, and a null items list gives an empty row.
        List<VintageBackend> vintages = new ArrayList<>();
        if (topList.items != null) {
            for (TopListItem item : topList.items) {
                if (item != null && item.vintage != null) {
                    vintages.add(item.vintage);
                }
            }
        }
        // The adapter constructor takes a FragmentActivity, so context is cast, and that cast
        // fails unless the binder was built with an activity.
        holder.bandRecyclerView.setAdapter(new VintageListAdapter((FragmentActivity) context, vintages, false, imageLoaderHelper, helper));
    }

    private void load(final long topListId) {
        // This stops a second request for the same id when the band is rebound, for example on
        // scrolling past it again before the response arrives.
        if (requested.get(topListId) != null) {
            return;
        }
        requested.put(topListId, Boolean.TRUE);
        // The service takes the id as a string, and enqueue runs the call asynchronously, with
        // Retrofit on Android delivering the callbacks on the main thread.
        ApiClient.getService().getTopList(String.valueOf(topListId)).enqueue(new Callback<TopListBackend>() {
            @Override
            public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                if (response.isSuccessful() && response.body() != null) {
                    loaded.put(topListId, response.body());
                    // Every item of the delegate adapter is refreshed, because the binder does not
                    // track which positions show this list.
                    delegate.notifyDataSetChanged();
                } else {
                    // Lets a later bind ask again.
                    requested.remove(topListId);
                }
            }

            @Override
            public void onFailure(Call<TopListBackend> call, Throwable t) {
                // A network or parsing failure also clears the mark, so the next bind of the band
                // tries again.
                requested.remove(topListId);
            }
        });
    }
}
