/*
 * Binds an explore band, which is a list of vintages with a loading view and a show-all button.
 * Each bind first clears the nested list. It then builds a VintageListAdapter over the band's
 * vintages, capped by numberOfWines when that value is positive. While the band's list is still
 * empty, it shows the loading view instead.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VintageListAdapter;
import app.market.TimeListener;
import app.ixtarel.SelneNiaChapterAdapter;

import com.google.android.exoplayer2.ui.i_2;
import com.soltator.helpers.ScanSource;
import com.soltator.models.ExploreBand;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.wine_adventure.R;

import java.util.List;

public final class ExploreBandBinder extends BinderBase<ExploreBandBinder.ExploreBandHolder> {
    public final String titleExploreFragment;

    public ExploreBandBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper, TimeListener helper, String titleExploreFragment) {
        super(delegate, context, fragmentManager, imageLoaderHelper, helper);
        this.titleExploreFragment = titleExploreFragment;
    }

    public static final int defaultCount = 0;


    @NonNull
    @Override
    public final ExploreBandHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.explore_band_binder_item, parent, false);
        return new ExploreBandHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ExploreBandHolder holder, int position) {
        ExploreBand wk = getItem(position);
        // Clearing first means a recycled holder never keeps the previous band's vintages while
        // this band is still loading.
        holder.bandRecyclerView.setAdapter(null);
        if (!wk.vintageBackendList.isEmpty()) {
            holder.loadingView.setVisibility(View.GONE);
            // The context passed to the constructor must be a FragmentActivity, or this cast
            // throws.
            FragmentActivity activity = (FragmentActivity) context;
            List<VintageBackend> vintages;
            if (wk.numberOfWines > 0) {
                // Example: with 10 vintages, numberOfWines 4 keeps the first 4 and numberOfWines
                // 20 keeps all 10; zero or a negative value shows the whole list. subList returns
                // a view backed by the band's list, not a copy.
                vintages = wk.vintageBackendList.subList(0, Math.min(wk.numberOfWines, wk.vintageBackendList.size()));
            } else {
                vintages = wk.vintageBackendList;
            }
            VintageListAdapter vintageAdapter = new VintageListAdapter(activity, vintages, false, imageLoaderHelper, helper);
            holder.bandRecyclerView.setAdapter(vintageAdapter);
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        // Once the call has completed, the loading view is hidden even if no vintages arrived, so
        // a finished empty band shows neither cards nor the loading view.
        if (wk.callComplete) {
            holder.loadingView.setVisibility(View.GONE);
        }
        holder.showAllButton.setOnClickListener(new i_2(16, this, wk));
        // The button appears only when the band allows show-all and holds at least one vintage;
        // its listener is replaced on every bind with the current band.
        holder.showAllButton.setVisibility(wk.showAll && !wk.vintageBackendList.isEmpty()? View.VISIBLE : View.GONE);
    }

    public static final class ExploreBandHolder extends RecyclerView.ViewHolder {
        public final RecyclerView bandRecyclerView;
        public final View loadingView;
        public final Button showAllButton;

        public ExploreBandHolder(View itemView) {
            super(itemView);
            bandRecyclerView = itemView.findViewById(R.id.explore_band_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            showAllButton = itemView.findViewById(R.id.show_all);
        }
    }
}
