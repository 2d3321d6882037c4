/*
 * Image viewer page that shows a region's picture and a "region, country" label with a flag.
 * onViewCreated loads the Region for the "object_id" argument through the region DAO. It draws the
 * region's WineImage with Picasso and sets the label text and flag. A click on the label opens
 * RegionPageDetailActivity for that region and records a wine screen analytics event.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.views.ViewUtils;

import database.DatabaseHelper;
import app.di2.DebouncedClickListener;

import app.analytics.AnalyticsTracker;

import soltator.web.app.R;

/**
 * Fragment that shows information about a region.
 */
public class RegionImageDetailsFragment extends Fragment {
    /** Position of this page type among the image viewer's pages. */
    public static final int FRAGMENT_ID = 3;

    public RegionImageDetailsFragment() {
        super(R.layout.fragment_region_image_details);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // If the key is absent, getLong yields 0, and the lookup below decides whether anything is
        // shown.
        long regionID = getArguments().getLong("object_id");
        final Region region = DatabaseHelper.getRegionDao2().load(regionID);

        // When no region matches, the page keeps its layout defaults and the label gets no click
        // handler.
        if (region == null) {
            return;
        }

        ImageView regionImage = view.findViewById(R.id.region_image);
        TextView regionInfo = view.findViewById(R.id.region_info);
        final WineImage wineImage = region.getWineImage();

        // The red bubbles placeholder is shown while loading and on error; fit and centerInside
        // keep the whole image inside the view's bounds.
        RequestCreator requestCreator = Picasso.get().load(VintageHelper.getDensityImageUri(wineImage));
        requestCreator.noFade();
        requestCreator.placeholder(R.drawable.red_bubbles_placeholder);
        requestCreator.error(R.drawable.red_bubbles_placeholder);
        requestCreator.fit();
        requestCreator.centerInside();
        requestCreator.into(regionImage, null);

        // The region_country format string receives the region name and the display name of the
        // region's country.
        regionInfo.setText(getString(R.string.region_country, region.getName(), CountryNames.getDisplayName(region.getCountry())));
        regionInfo.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(), region.getCountry()), null, null, null);
        // Clicks are handled in onSingleClick of the DebouncedClickListener rather than in
        // onClick.
        regionInfo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onSingleClick(View v) {
                Intent regionIntent = new Intent(getContext(), RegionPageDetailActivity.class);
                // Passes the region id under the same "object_id" key this page reads, so the
                // detail screen opens the same region.
                regionIntent.putExtra("object_id", region.getId());
                startActivity(regionIntent);

                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION
                        , "Type", "Open region page"
                );
            }
        });

    }
}
