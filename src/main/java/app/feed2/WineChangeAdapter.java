/*
 * Binds each Vintage in the change-wine list to a row showing the wine name, type label, winery
 * name, a location line with a country flag, and a label thumbnail loaded with Picasso. Rows are
 * recycled through a holder kept in the view tag, so most fields are set or cleared on every bind
 * to avoid leftovers from another vintage. The region and country come from the vintage's wine.
 * The country code is turned into a localized country name through Locale and the app's
 * LocaleManager.
 */
package app.feed2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.h_2;
import com.soltator.CoreApplication;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.VintageHelper;
import com.soltator.views.ViewUtils;

import app.locale.LocaleManager;
import app.review.WineTypeLabels;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Locale;

import soltator.web.app.R;

public final class WineChangeAdapter extends ArrayAdapter<Vintage> {

    public final String TAG = WineChangeAdapter.class.getSimpleName();

    public final int layoutRes = R.layout.changewinelist_item;

    public final LayoutInflater inflater;

    public static final class WineAdapterViewHolder {
        public ImageView wineImage;
        public TextView wineName;
        public TextView redText;
        public TextView wineryName;
        public TextView countryText;
    }

    /**
     * The raw list's elements are read back as Vintage by getItem, so it must contain only
     * vintages.
     */
    public WineChangeAdapter(final WineListForChangeWine _context, final ArrayList _objects) {
        super(_context, R.layout.changewinelist_item, _objects);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        WineAdapterViewHolder holder;

        // A recycled view without a tag is treated like no view, and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new WineAdapterViewHolder();
            holder.wineImage = (ImageView) convertView.findViewById(R.id.wineimage);
            holder.wineName = (TextView) convertView.findViewById(R.id.winename_textView);
            holder.wineryName = (TextView) convertView.findViewById(R.id.wineryname_textView);
            holder.redText = (TextView) convertView.findViewById(R.id.txt_red);
            // countryText is null-checked at bind time, so a layout without this view still works.
            holder.countryText = (TextView) convertView.findViewById(R.id.region_country);
            convertView.setTag(holder);

        } else {
            holder = (WineAdapterViewHolder) convertView.getTag();

        }

        Vintage vintage = getItem(position);
        Wine wine = vintage.getLocal_wine();
        Region region = null;
        vintage.getWineImage();
        if(wine != null) {
            region = wine.getLocal_region();
        }

        // The country value is used as a region code for Locale, so it should be a country code.
        String countryName = region != null ? region.getCountry() : null;

        String locationText = null;

        // With a named region, the location starts from the region name and adds the country's
        // display name when a country is known; with no region name, only the country display name
        // is used; with neither, it stays null.
        if(region != null && !TextUtils.isEmpty(region.getName())) {
            locationText = region.getName();

            if(!TextUtils.isEmpty(countryName)) {
                // A language-less Locale yields the country's display name in the app locale, for
                // example "FR" gives "France" when the app locale is English.
                final Locale countryLocale = new Locale("", countryName);
                final String countryDisplayName = countryLocale.getDisplayCountry(LocaleManager.getInstance().getLocale());
                locationText = h_2.c(locationText, ", ").append(countryDisplayName).toString();
            }
        } else {
            if(!TextUtils.isEmpty(countryName)) {
                final Locale countryLocale = new Locale("", countryName);
                final String countryDisplayName = countryLocale.getDisplayCountry(LocaleManager.getInstance().getLocale());
                locationText = countryDisplayName;
            }
        }

        // The whole location row is hidden when there is no country code, even if a region name
        // exists.
        if (holder.countryText != null) {
            if(!TextUtils.isEmpty(countryName)) {
                final Drawable flag = ViewUtils.getCountryFlagDrawable(getContext(), countryName);
                holder.countryText.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
                holder.countryText.setVisibility(View.VISIBLE);
                holder.countryText.setText(locationText);
            } else {
                holder.countryText.setVisibility(View.GONE);
            }
        }

        // Set Wine Name
        if(wine != null) {
            holder.wineName.setText(vintage.getLocal_wine().getName());
            holder.redText.setText(WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), CoreApplication.instance));
        }

        String wineryName = "";

        // When the vintage has no wine, the chained call throws and the catch leaves wineryName
        // empty.
        try {
            if(vintage.getLocal_wine().getLocal_winery() != null) {
                wineryName = vintage.getLocal_wine().getLocal_winery().getName();
            }
        } catch (final Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        // Null is set explicitly so a recycled row loses the previous winery name.
        if (!TextUtils.isEmpty(wineryName)) {
            holder.wineryName.setText(wineryName);
        } else {
            holder.wineryName.setText(null);
        }


        // The wine name is set again here and cleared when there is no wine, so recycled rows lose
        // stale names.
        if(wine != null) {
            holder.wineName.setText(wine.getName());
        } else {
            holder.wineName.setText("");
        }

        Uri finalImageUri = VintageHelper.getLabelUri(vintage);
        if(finalImageUri != null)
        {
            RequestCreator request = Picasso.get().load(finalImageUri);
            // While loading, the placeholder shows; fit and centerCrop scale the image to the
            // ImageView's size.
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.fit();
            request.centerCrop();
            request.into(holder.wineImage, null);
        } else {
            // Cancelling stops a pending load for a previous vintage from landing in this recycled
            // ImageView.
            Picasso.get().cancelRequest(holder.wineImage);
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }

        return convertView;
    }
}
