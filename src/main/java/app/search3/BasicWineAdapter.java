/*
 * Binds a collapsed search-result row. After the superclass bind, each non-header wine gets a type
 * badge and a Picasso thumbnail, or the placeholder when there is no image. It also gets a
 * localized location line with a country flag and a click listener that opens the wine.
 * onCreateViewHolder inflates the basic layout, and the protected no-arg constructor passes null
 * for every dependency and false for showFull.
 */
package app.search3;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.helpers.BitmapColorHelper;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Locale;

import app.api.KeyValueStore;
import app.locale.LocaleManager;
import app.review.WineTypeLabels;
import vintagedialog.VintageDialog;

import soltator.web.app.R;

public class BasicWineAdapter extends CollapsedWineDelegate {

    public BasicWineAdapter(SearchResultsAdapter parent, AppCompatActivity activity, List<VintageDialog> data, String query,
                            boolean showFull, DecisionAdHelper decisionAdHelper, PremiumBillingManager premiumBillingManager, KeyValueStore appKeyValue) {
        super(parent, activity, data, query, showFull, decisionAdHelper, premiumBillingManager, appKeyValue);
    }

    protected BasicWineAdapter() {
        super(null, null, null, null, false, null, null, null);
    }

    @Override
    public void onBindViewHolder(CollapsedWineViewHolder holder, int position) {
        // Reset every time as this is a ViewHolder that will change constantly
        holder.locationText.setText("");
        // The location is cleared before anything else because header rows and wines without a
        // country code never set it. A recycled holder would otherwise keep the previous row's
        // location and flag.
        holder.locationText.setCompoundDrawables(null, null, null, null);
        String locationString;

        // The superclass binds first, and this method then adds to or overrides the row.
        super.onBindViewHolder(holder, position);
        final VintageDialog wine = getItem(position);
        // Header items get only the superclass binding.
        if (wine != null && wine.getHeaderItem() == null) {
            // The badge view may be missing from the layout, so it is only touched when present.
            if (holder.badge != null) {
                if (wine.getWine() != null) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setText(WineTypeLabels.getLabel(wine.getWine().getType_id(), holder.badge.getContext()));
                } else {
                    holder.badge.setVisibility(View.GONE);
                }
            }

            // With no image, any pending Picasso request is cancelled so that a previous row's
            // image cannot arrive later in this recycled view.
            Uri wineUrl = wine.getImageUri();
            if (wineUrl != null) {
                final RequestCreator requestCreator = Picasso.get().load(wineUrl);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.thumbnail_placeholder);
                requestCreator.error(R.drawable.thumbnail_placeholder);
                requestCreator.transform(BitmapColorHelper.getTransformations());
                requestCreator.into(holder.wineImage, null);
            } else {
                Picasso.get().cancelRequest(holder.wineImage);
                holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
            }

            String regionName = wine.getRegionName();
            String countryCode = wine.getCountryCode();
            final boolean isRegionEmpty = TextUtils.isEmpty(regionName);

            // There are three cases. Region "Bordeaux" with code "FR" gives "Bordeaux, France",
            // with the country named in the LocaleManager locale. Only the code gives "France". No
            // code falls back to the region.
            if (!isRegionEmpty && !TextUtils.isEmpty(countryCode)) {
                final String displayCountry = new Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale());
                locationString = new StringBuilder(regionName)
                        .append(", ")
                        .append(displayCountry)
                        .toString();
            } else if (isRegionEmpty && !TextUtils.isEmpty(countryCode)) {
                locationString = new Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale());
            } else {
                locationString = regionName;
            }

            // The text and flag are applied only when a country code exists, so a region-only wine
            // shows an empty location.
            if (!TextUtils.isEmpty(countryCode)) {
                holder.locationText.setText(locationString);
                holder.locationText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, countryCode), null, null, null);
            }

            // The listener keeps the position as it was at bind time.
            holder.itemView.setOnClickListener(new WineClickListener(this, position, wine, holder));
        }
    }

    @Override
    public CollapsedWineViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CollapsedWineViewHolder(app.views.ViewInflater.inflate(parent, R.layout.search_basic_item, parent, false));
    }

}
