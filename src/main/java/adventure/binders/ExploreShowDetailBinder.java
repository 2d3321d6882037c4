/*
 * Binds an explore detail item, made of a see-all link and a nested list that shows the item's
 * single vintage. When a vintage is present, each bind builds a fresh ExploreResultsAdapter. It
 * fills that adapter with the item's prices, currency, reviews and failed reviews before attaching
 * it. It then asks the shared callback to load that vintage if no bind has done so yet. The
 * callback's loadedVintageIds set is the shared state that limits this to one load per vintage id.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ExploreResultsAdapter;
import adventures.ChapterListAdapterBase;
import app.feed2.ActionClickListener;
import app.market.TimeListener;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.models.ExploreShowDetail;
import com.soltator.wine_adventure.R;

import java.util.Collections;

public final class ExploreShowDetailBinder extends BinderBase<ExploreShowDetailBinder.ExploreShowDetailHolder> {
    public final ChapterListAdapterBase.ArticleContentLists callback;

    public ExploreShowDetailBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper, TimeListener helper, ChapterListAdapterBase.ArticleContentLists callback) {
        super(delegate, context, fragmentManager, imageLoaderHelper, helper);
        this.callback = callback;
    }

    public static final int defaultCount = 0;


    @NonNull
    @Override
    public final ExploreShowDetailHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.explore_show_detail_binder_item, parent, false);
        return new ExploreShowDetailHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ExploreShowDetailHolder holder, int position) {
        ExploreShowDetail wk = getItem(position);
        holder.seeAllText.setOnClickListener(new ActionClickListener(11, this, wk));
        // Visibility is reset on every bind so a recycled holder does not keep the link shown for
        // an earlier item; the link is then shown only when showAll is set.
        holder.seeAllText.setVisibility(View.GONE);
        if (wk.showAll) {
            holder.seeAllText.setVisibility(View.VISIBLE);
        }
        // Without a vintage, the vintage list is hidden and only the see-all link is updated.
        if (wk.vintage != null) {
            holder.exploreRecyclerView.setVisibility(View.VISIBLE);
            // The constructor's context must be a FragmentActivity for this cast.
            ExploreResultsAdapter adapter = new ExploreResultsAdapter((FragmentActivity) context, imageLoaderHelper);
            adapter.actionListener = helper;
            synchronized (adapter) {
                adapter.addVintages(Collections.singletonList(wk.vintage));
            }
            adapter.setPrices(wk.priceMap);
            adapter.currency = wk.currency;
            // Review and failed-review data are optional on the item and are skipped when null;
            // the price map is passed on as it is.
            if (wk.reviewMap != null) {
                adapter.reviews.putAll(wk.reviewMap);
            }
            if (wk.failedReviews != null) {
                adapter.failedReviews.addAll(wk.failedReviews);
            }
            adapter.selectable = true;
            adapter.prefetchEnabled = false;
            holder.exploreRecyclerView.setAdapter(adapter);
            // The id is added before the load starts, so another bind of the same vintage, here or
            // in any binder that shares this callback, does not trigger a second load.
            if (!callback.loadedVintageIds.contains(wk.vintage.getId())) {
                callback.loadedVintageIds.add(wk.vintage.getId());
                ChapterListAdapterBase.loadVintage(wk.vintage, callback);
            }
        } else {
            holder.exploreRecyclerView.setVisibility(View.GONE);
        }
    }

    public static final class ExploreShowDetailHolder extends RecyclerView.ViewHolder {
        public final RecyclerView exploreRecyclerView;
        public final TextView seeAllText;

        public ExploreShowDetailHolder(View itemView) {
            super(itemView);
            exploreRecyclerView = itemView.findViewById(R.id.explore_recycler_view);
            seeAllText = itemView.findViewById(R.id.explore_see_all);
        }
    }
}
