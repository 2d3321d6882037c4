/*
 * Shows a card of wines similar to the current vintage, with a sub-heading chosen from the wine's
 * style, region or type, the vintage's label image and a nested list of the vintages field. All
 * content is prepared in onCreateViewHolder and onBindViewHolder does nothing. Because of that,
 * vintage, userVintage, vintages and sameRegionIds must be set before the holder is created. The
 * card has a row only while vintages is non-empty.
 */
package app.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.ScanSource;

import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.feed2.VintageListAdapter;
import app.callbacks2.AbstractItemAdapter;
import app.defaults.ExploreCache;
import app.review.WineTypeLabels;
import app.market.bands.AbstractVintageBinder;
import app.views.ViewInflater;
import com.squareup.picasso.Picasso;
import adapters.BaseAdapter2;

import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public final class SimilarWinesAdapter extends BaseRegionBinder {
    public final FragmentActivity activity;
    public final PremiumBillingManager wineUtils;
    public Vintage vintage = null;
    public UserVintage userVintage = null;
    /**
     * Starts empty, so getItemCount reports no row until a list is assigned.
     */
    public List<Vintage> vintages = Collections.emptyList();
    /**
     * Only its emptiness is read: a non-empty list allows the region-based heading.
     */
    public List<Long> sameRegionIds = Collections.emptyList();

    public SimilarWinesAdapter(AppCompatActivity activity, BaseAdapter2 baseAdapter) {
        super(baseAdapter);
        this.activity = activity;
        this.wineUtils = ((KeyValueStoreProvider) ServiceLocator.get(activity, KeyValueStoreProvider.class)).keyValueStore2();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarWinesViewHolder h = (SimilarWinesViewHolder) holder;
    }

    @Override
    public final int getItemCount() {
        // At most one row, since the whole list is shown inside a single card.
        return !vintages.isEmpty() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.similar_wines_layout, parent, false);
        SimilarWinesViewHolder holder = new SimilarWinesViewHolder(view);

        AnalyticsTracker.AnalyticsEvent curEvent = AnalyticsTracker.AnalyticsEvent.WINE_SIMILAR_WINES_WINE;
        ScanSource curSource = ScanSource.SIMILAR_WINES_WINE_PAGE;
        final FragmentManager fm = activity.getSupportFragmentManager();
        // A new list adapter is created for each holder, carrying the similar-wines analytics
        // event and scan source together with the activity's fragment manager.
        AbstractItemAdapter adapter = new VintageListAdapter(activity, curEvent, curSource, fm, null);

        adapter.setItems(vintages);
        adapter.sectionName = "Similar Wines";

        holder.winesList.setAdapter(adapter);

        List<Vintage> similarWines = vintages;
        int layoutId = AbstractVintageBinder.NONE;

        if (similarWines != null) {
            // The adapter is marked as loading before the same vintages are handed to
            // ExploreCache.cacheVintages along with it.
            adapter.loading = true;
            ExploreCache.cacheVintages(adapter, similarWines);
        }

        // Heading choice: a style with a name gives the regional-style text. Otherwise, a
        // non-empty sameRegionIds plus a region name gives the region-and-type text. Otherwise,
        // the type-only text is used. A wine with no style id leaves the heading as inflated.
        if (vintage != null) {
            Long wineStyleId = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
            if (wineStyleId != null) {
                WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(wineStyleId);
                // Cleared first, so a style without a usable name on a vintage with no local wine
                // ends with no heading text.
                holder.subHeading.setText(null);
                if (wineStyle != null && !TextUtils.isEmpty(wineStyle.getName())) {
                    holder.subHeading.setText(activity.getString(R.string.interesting_regional_style_wines, wineStyle.getName()));
                } else if (vintage.getLocal_wine() != null) {
                    String regionName = VintageHelper.getRegionName(vintage);

                    if (sameRegionIds.isEmpty() == false && !TextUtils.isEmpty(regionName))
                        holder.subHeading.setText(activity.getString(R.string.interesting_region_wine_type_wines,
                                regionName,
                                WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), activity.getResources())));
                    else
                        holder.subHeading.setText(activity.getString(R.string.wine_type_wines_you_might_like,
                                WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), activity.getResources())));
                }
            }
        }

        // The placeholder is set before any load, so a vintage without a label URI keeps showing
        // it.
        holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);

        Uri labelUrl;
        // A user vintage's own image takes precedence over the vintage's label.
        if (userVintage != null) {
            labelUrl = VintageSyncHelper.imageUriOf(userVintage);
        } else {
            labelUrl = VintageHelper.getLabelUri(vintage);
        }

        if (labelUrl != null) {
            // The label is fitted and center-cropped to the image view, with the placeholder shown
            // while it loads.
            com.squareup.picasso.RequestCreator request = Picasso.get().load(labelUrl);
            request.placeholder(R.drawable.thumbnail_placeholder_square);
            request.fit();
            request.centerCrop();
            request.into(holder.image, null);
        }

        return holder;
    }

    public static final class SimilarWinesViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView subHeading;
        public final RecyclerView winesList;

        public SimilarWinesViewHolder(View view) {
            super(view);
            TextView heading = itemView.findViewById(R.id.heading);
            subHeading = itemView.findViewById(R.id.sub_heading);
            winesList = itemView.findViewById(R.id.wines);
            // Nested scrolling is turned off on the inner list so it does not take part in nested
            // scrolling with the outer list.
            winesList.setNestedScrollingEnabled(false);
            image = itemView.findViewById(com.facebook.R.id.image);
        }
    }
}
