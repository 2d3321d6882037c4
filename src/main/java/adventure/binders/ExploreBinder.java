/*
 * Binds explore items whose content is prepared off the main thread. The first bind of each item,
 * keyed by its localUniqueId, starts a BackgroundTask with this binder, the item and the holder.
 * Later binds of the same item do nothing. The holder exposes only a loading view.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.BackgroundTask;
import app.market.TimeListener;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.models.Explore;
import com.soltator.wine_adventure.R;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExploreBinder extends BinderBase<ExploreBinder.ExploreHolder> {
    public final SelneNiaChapterAdapter.AdapterCallbacks adLoader;
    public final HashSet<Long> loadingIds = new HashSet<>(10);

    public ExploreBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper, TimeListener helper, com.amazon.aps.ads.a_2 adLoader) {
        super(delegate, context, fragmentManager, imageLoaderHelper, helper);
        this.adLoader = adLoader;
    }

    public static final int defaultCount = 0;


    @NonNull
    @Override
    public final ExploreHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_binder_item, parent, false);
        return new ExploreHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ExploreHolder holder, int position) {
        Explore wk = getItem(position);
        // The id is recorded before the task starts, so rebinding while the task runs does not
        // start a second one; this class never removes ids, so the task runs at most once per item
        // for this binder.
        if(!loadingIds.contains(wk.localUniqueId)) {
            loadingIds.add(wk.localUniqueId);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new BackgroundTask(6, this, wk, holder));
            // Each newly started item gets its own single-thread executor; shutdown() still lets
            // the submitted task run, and the thread ends after it.
            executor.shutdown();
        }
    }

    public static final class ExploreHolder extends RecyclerView.ViewHolder {
        public final View loadingView;

        public ExploreHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
    }
}
