/*
 * Binds a row showing a single vintage inside a nested list. When the item already holds its
 * vintage, a fresh ExploreResultsAdapter is built with that one vintage plus this binder's
 * reviews, pending ids and price settings. When it does not, a loading view is shown and a
 * TaskRunner is started once per localUniqueId on a single-thread executor, given this binder, the
 * item and the holder. The callComplete flag hides the loading view in either case.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.TaskRunner;

import app.market.TimeListener;

import app.ixtarel.SelneNiaChapterAdapter;

import adapters.ExploreResultsAdapter;

import adventures.ChapterListAdapterBase.ArticleContentLists;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.helpers.ScanSource;
import com.soltator.models.OneVintage;
import com.soltator.wine_adventure.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OneVintageBinder extends BinderBase<RecyclerView.ViewHolder> {
    public final ArticleContentLists callback;
    /**
     * Ids whose background load has already been started, so that rebinding a row while its load
     * runs does not start another load.
     */
    public final HashSet requestedIds = new HashSet(10);
    /** Redraws the rows once freshly loaded prices are stored. */
    public final com.soltator.helpers.PriceAvailabilityHelper.PriceAvailabilityCallback priceListener = response -> notifyChanged();
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_vintage_binder_item, parent, false);
        return new OneVintageViewHolder(view);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OneVintageViewHolder oneVintageViewHolder = (OneVintageViewHolder) holder;
        OneVintage oneVintage = (OneVintage) this.getItem(position);
        if (oneVintage.vintage != null) {
            oneVintageViewHolder.loadingView.setVisibility(View.GONE);
            oneVintageViewHolder.vintageRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter on each bind keeps one row's vintage, reviews and flags from leaking
            // into another recycled row.
            ExploreResultsAdapter exploreResultsAdapter = new ExploreResultsAdapter((FragmentActivity) context, this.imageLoaderHelper);
            exploreResultsAdapter.actionListener = helper;
            // Calling equals on the constant means a null priceAvailabilityType simply turns
            // highlighting off.
            exploreResultsAdapter.highlightPrices = PriceAvailabilityType.xdo.equals(oneVintage.priceAvailabilityType);
            synchronized (exploreResultsAdapter) {
                exploreResultsAdapter.addVintages(Collections.singletonList(oneVintage.vintage));
            }
            exploreResultsAdapter.showMarketPrice = true;
            exploreResultsAdapter.checkoutPrice = oneVintage.checkoutPrice;
            // Reviews and pending ids are copied in only when the binder has them, since either
            // may be null.
            if (this.reviewMap != null) {
                exploreResultsAdapter.reviews.putAll(this.reviewMap);
            }
            if (this.pendingIds != null) {
                exploreResultsAdapter.ratedIds.addAll(this.pendingIds);
            }
            exploreResultsAdapter.queryId = oneVintage.source;
            exploreResultsAdapter.selectable = true;
            exploreResultsAdapter.prefetchEnabled = false;
            oneVintageViewHolder.vintageRecyclerView.setAdapter(exploreResultsAdapter);
        } else {
            oneVintageViewHolder.loadingView.setVisibility(View.VISIBLE);
            oneVintageViewHolder.vintageRecyclerView.setVisibility(View.GONE);
            // Load each missing vintage only once in the background
            if (!this.requestedIds.contains(oneVintage.localUniqueId)) {
                this.requestedIds.add(oneVintage.localUniqueId);
                ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
                loadExecutor.execute(new TaskRunner(6, this, oneVintage, oneVintageViewHolder));
                // shutdown lets the one submitted task run to the end, after which the executor's
                // thread can exit.
                loadExecutor.shutdown();
            }
        }

        // A finished call hides the spinner even when there is no vintage, leaving the row with
        // neither spinner nor list.
        if (oneVintage.callComplete) {
            oneVintageViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    public OneVintageBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession, TimeListener onDisplayListener, ArticleContentLists callback) {
        super(adapter, context, fragmentManager, clubSession, onDisplayListener);
        this.callback = callback;
    }

    public static final class OneVintageViewHolder extends RecyclerView.ViewHolder  {
        public final RecyclerView vintageRecyclerView;
        public final View loadingView;

        public OneVintageViewHolder(View itemView) {
            super(itemView);
            vintageRecyclerView = itemView.findViewById(R.id.one_vintage_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
    }
}
