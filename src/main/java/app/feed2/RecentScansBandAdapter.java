/*
 * Adds at most one horizontal "recent scans" band to a host list. The band's own nested
 * RecyclerView is driven by the inner RecentScansAdapter, which holds UserVintage objects. Each
 * scan row observes a label LiveData tied to the activity's lifecycle. It shows either the user's
 * rating chip or a rate button, depending on the local review. The constructor computes the row
 * width from the screen width, and rows use it only on narrow screens. openRateReview logs an
 * analytics event and then opens the review screen, passing any existing rating.
 */
package app.feed2;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import adapters.AdapterItem;

import app.analytics.AnalyticsTracker.AnalyticsEvent;

import app.clicks2.ClickDispatcher;
import app.clicks2.SwitchClickListener;

import labels.DaoSupport;
import labels.LabelQueries;

import app.market.ElbeVikBinder;

import app.rating.Navigator;

import app.api.AnalyticsTracker;

import app.views.ViewInflater;

import java.io.Serializable;
import java.util.ArrayList;

import soltator.web.app.R;

public final class RecentScansBandAdapter extends AdapterItem {

    public final RecentScansAdapter recentScansAdapter;

    public final FragmentActivity activity;

    public final AnalyticsTracker analytics;

    /**
     * Always 55% of the screen width in pixels. For example, a 1080 px screen gives 594 px. If the
     * default dimension were 700 px, narrowScreen would be set and rows would be 594 px wide.
     */
    public final float itemWidth;

    /**
     * Set only in the constructor and never reset afterwards.
     */
    public boolean narrowScreen;

    public RecentScansBandAdapter(adapters.BaseAdapter2 host, FragmentActivity activity, final AnalyticsTracker analytics) {
        super(host);

        recentScansAdapter = new RecentScansAdapter();
        this.activity = activity;
        this.analytics = analytics;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        float defaultItemWidth = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);

        // Items are narrowed to 55% of the screen width when that is below the default item width.
        itemWidth = metrics.widthPixels * 0.55f;
        if (itemWidth < defaultItemWidth) {
            narrowScreen = true;
        }
    }

    @Override
    public final int getItemCount() {
        // The band is one row when the inner list has any scans and zero rows when it is empty.
        // For example, 0 scans gives 0 rows and 3 scans gives 1 row.
        return recentScansAdapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final ElbeVikBinder.BandViewHolder holder = new ElbeVikBinder.BandViewHolder(ViewInflater.inflate(viewGroup, R.layout.market_band_base_layout, viewGroup, false));
        holder.titleView.setText(R.string.recent_scans);
        holder.bubblesView.setScheme(BubblesTextureView.Scheme.BARREL);
        // 180 dp converted to pixels. The same offset is applied to both views below, so they end
        // at the same height above the bottom.
        int bottomMargin = (int) ViewUtils.dipToPixelNew(activity, 180.0F);

        ViewGroup.LayoutParams layoutParams = holder.bubblesView.getLayoutParams();
        // The margin is changed only when the params support margins. Otherwise the view keeps
        // whatever its layout gives it.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = bottomMargin;
            // Reassigning the params makes the view lay itself out again with the new margin.
            holder.bubblesView.setLayoutParams(marginLayoutParams);
        }

        ViewGroup.LayoutParams lp = holder.bottomAlignedView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.bottomMargin = bottomMargin;
            holder.bottomAlignedView.setLayoutParams(marginLayoutParams);
        }

        // Every band holder gets the same inner adapter instance, so all of them show the same
        // list of scans.
        holder.recyclerView.setAdapter(recentScansAdapter);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing to bind here: the band's content comes entirely from the inner adapter attached
        // at creation.
        ElbeVikBinder.BandViewHolder holder = (ElbeVikBinder.BandViewHolder) viewHolder;
    }

    /**
     * Static, so the band is passed in explicitly to reach its tracker and activity.
     */
    public static void openRateReview(RecentScansBandAdapter adapter, UserVintage userVintage) {
        // The array alternates key, value, key, value.
        adapter.analytics.trackEvent(AnalyticsEvent.PROFILE_BAND_ACTION, new Serializable[]{"Band type", "Recently scanned", "Action", "Rate it now"});

        Review local_review1 = userVintage.getLocal_review();
        Vintage local_vintage1 = userVintage.getLocal_vintage();


        // Stays null when there is no local review, so the review screen is opened with no preset
        // rating.
        Float rating = null;
        if (local_review1 != null) {
            rating = local_review1.getRating();
        }

        Navigator.openDecimalReview(adapter.activity, userVintage, local_vintage1, rating);

    }

    public final class RecentScansAdapter extends RecyclerView.Adapter {
        /** The band that owns this list. */
        public final RecentScansBandAdapter band = RecentScansBandAdapter.this;

        /**
         * Raw list; each element is cast to UserVintage when its row is bound.
         */
        public final ArrayList recentVintages;

        public RecentScansAdapter() {
            recentVintages = new ArrayList(20);
        }

        @Override
        public int getItemCount() {
            // The size is read while holding the inner adapter's own monitor.
            synchronized (this) {
                return recentVintages.size();
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecentScanViewHolder viewHolder = (RecentScanViewHolder) holder;
            UserVintage userVintage = (UserVintage) this.recentVintages.get(position);
            // A new LiveData is created on every bind, keyed by this scan's local label id.
            LabelQueries.LabelLiveData labelLiveData = new LabelQueries.LabelLiveData(DaoSupport.labelRepository, userVintage.getLocal_label_id());
            FragmentActivity fragmentActivity = RecentScansBandAdapter.this.activity;
            // Clears the observers left by the previous bind, so a recycled row stops receiving
            // label updates meant for another scan.
            if (viewHolder.labelLiveData != null) {
                viewHolder.labelLiveData.removeObservers(fragmentActivity);
            }
            viewHolder.labelLiveData = labelLiveData;
            // Observing with the activity as lifecycle owner means updates are delivered only
            // while it is active, and the observer is removed when the activity is destroyed.
            labelLiveData.observe(fragmentActivity, new VintageScanObserver(0, userVintage, viewHolder));

            Review local_review = userVintage.getLocal_review();

            // Only a rating above zero counts as rated. A review with rating 0 shows the rate
            // button instead.
            if (local_review != null && local_review.getRating() > 0) {
                viewHolder.ratingGroup.setVisibility(View.VISIBLE);
                // INVISIBLE still keeps the button's space in the layout, while GONE on the other
                // branch removes the rating group's space entirely.
                viewHolder.rateButton.setVisibility(View.INVISIBLE);
                float rating = local_review.getRating();
                ReviewViewHelper.setRatingTextAndIcon(viewHolder.ratingChip, rating);
            } else {
                viewHolder.ratingGroup.setVisibility(View.GONE);
                viewHolder.rateButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            final RecentScanViewHolder viewHolder = new RecentScanViewHolder(ViewInflater.inflate(viewGroup, R.layout.recently_scanned_wine_item, viewGroup, false));
            // On wider screens rows keep the width given in the layout.
            if (narrowScreen) {
                ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
                lp.width = (int) itemWidth;
                viewHolder.itemView.setLayoutParams(lp);
            }
            // The listeners are attached once per holder: one for the rate button, one for the
            // rated area, and one for the whole row.
            viewHolder.rateButton.setOnClickListener(new ClickDispatcher(3, this, viewHolder));
            viewHolder.ratedClickArea.setOnClickListener(new SwitchClickListener(2, this, viewHolder));
            viewHolder.itemView.setOnClickListener(new RecentScanClickListener(this, viewHolder));
            return viewHolder;
        }

        /**
         * Its views are looked up once in the constructor and reused on every bind of this holder.
         */
        public final class RecentScanViewHolder extends RecyclerView.ViewHolder {

            public final ImageView wineImage;

            public final TextView wineryName;

            public final TextView wineName;

            public final MaterialButton rateButton;

            public final Chip ratingChip;

            public final Group ratingGroup;

            public final View ratedClickArea;

            /** Label query of the current bind; its observers are removed on rebind. */
            LabelQueries.LabelLiveData labelLiveData;

            public RecentScanViewHolder(View view) {
                super(view);

                wineImage = view.findViewById(R.id.wine_image);
                wineryName = view.findViewById(R.id.winery_name);
                wineName = view.findViewById(R.id.wine_name);
                rateButton = view.findViewById(R.id.rate_it_now);
                ratingChip = view.findViewById(R.id.your_rating);
                ratingGroup = view.findViewById(R.id.your_rating_group);
                ratedClickArea = view.findViewById(R.id.rated_click_area);
            }
        }
    }
}
