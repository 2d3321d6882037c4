/*
 * Shows the similar-wines card (always card SIXTEEN) for the vintage passed in the "vintage"
 * extra, with a horizontal list of similar vintages loaded by id from the local database. The body
 * text describes the vintage by style, or by wine type and region when no style is found. The
 * button opens an ItemPickerDialog preset with filters taken from that vintage, then closes the
 * screen. The shown flag is written in onDestroy, so it is set on every exit path, including the
 * early close.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.views.databinding.ActivityEngagementWineExplorerBinding;

import app.analytics.AnalyticsTracker;
import app.api.KeyValueStoreProvider;
import app.api.ServiceLocator;
import app.callbacks2.VintageSelectionHandler;
import database.DatabaseHelper;
import engagement.EngagementCard;
import app.review.WineTypeLabels;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EngagementExplorerActivity extends EngagementBaseActivity {
    public long vintageId;
    public Vintage vintage;
    public ActivityEngagementWineExplorerBinding binding;
    /**
     * Starts empty so the loading loop below runs zero times when no "similar_wines" extra is
     * given.
     */
    public List<Long> similarWineIds = Collections.emptyList();
    public WineStyle wineStyle;
    public ArrayList<Vintage> similarWines;

    public Long styleId;

    /**
     * Adapter over the loaded similar vintages. A selected row logs action button 0, while the
     * main button logs 1.
     */
    public final class SimilarWinesAdapter extends VintageSelectionHandler{

        public SimilarWinesAdapter(List<Vintage> vintages){
            // Reads adapterConfig from the outer activity, so adapterConfig must be set in
            // onCreate before this adapter is built.
            super(EngagementExplorerActivity.this, null, ScanSource.SIMILAR_WINES_ENGAGEMENT_CARD, vintages, adapterConfig.isTrialActive());
        }

        @Override
        public void onItemSelected(int position) {
            analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", cardId, "Action Button ID", 0);
        }
    }

    public PremiumBillingManager adapterConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementWineExplorerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        adapterConfig  = ServiceLocator.get(this, KeyValueStoreProvider.class).keyValueStore2();

        // The card id is fixed rather than read from the intent, and onDestroy uses it for the
        // shown-flag key.
        cardId = EngagementCard.SIXTEEN.data.id;

        if(getIntent().hasExtra("vintage")){
            vintageId = getIntent().getLongExtra("vintage", 0L);
        }
        if(getIntent().hasExtra("similar_wines")){
            similarWineIds = (ArrayList<Long>) getIntent().getSerializableExtra("similar_wines");
        }

        // A missing extra leaves vintageId at 0, which takes this path.
        if(vintageId == 0L){
            // Invalid vintage ID!
            Log.w("EngagementExplorerActivity", "No valid vintage id!");
            supportFinishAfterTransition();
            return;
        }

        vintage = DatabaseHelper.getVintageDao2().load(vintageId);

        similarWines = new ArrayList<>();

        // Ids are loaded one by one, so list order follows the extra's order.
        for (final Long aLong : similarWineIds) {
            Vintage vintage = DatabaseHelper.getVintageDao2().load(aLong);
            similarWines.add(vintage);
        }

        analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId);

        binding.similarWines.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.similarWines.setAdapter(new SimilarWinesAdapter(similarWines));

        Region region = vintage.getLocal_wine().getLocal_region();

        // The style id and style are filled only when still null, taken from the vintage's wine.
        if (styleId == null) {
            styleId = vintage.getLocal_wine().getStyle_id();
        }

        if (styleId != null && wineStyle == null) {
            wineStyle = DatabaseHelper.getWineStyleDao2().load(styleId);
        }

        if (wineStyle != null) {
            binding.text.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced
                    ,wineStyle.getName(), vintage.getLocal_statistics().getRatings_average()));
        } else {
            // Without a region, an empty string is passed as the region argument.
            String regionName = region != null ? region.getName() : "";

            binding.text.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced
                    , WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), this), regionName, vintage.getLocal_statistics().getRatings_average()));
        }


        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", cardId, "Action Button ID", 1);
                Wine wine = vintage.getLocal_wine();

                Float minPrice = null;
                Float maxPrice = null;
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if(priceAvailability != null && priceAvailability.getMedian() != null){
                    double median = priceAvailability.getMedian().getAmount();

                    // The price band is the median plus or minus ten percent, rounded to cents
                    // below. A median of 19.99 gives 17.991 and 21.989, which round to 17.99 and
                    // 21.99.
                    double min = median - (0.1 * median);
                    double max = median + (0.1 * median);

                    minPrice = ((float) (Math.round((float)min * 100.f))) / 100.f;
                    maxPrice = ((float) (Math.round((float)max * 100.f))) / 100.f;

                }

                // Each filter stays null when the wine lacks that attribute, and otherwise holds
                // exactly one value.
                ArrayList<Long> styleIdFilter = null;
                if(wine.getStyle_id() != null){
                    styleIdFilter = new ArrayList<>(1);
                    styleIdFilter.add(wine.getStyle_id());
                }
                ArrayList<Long> regionFilter = null;
                if(region != null){
                    regionFilter = new ArrayList<>(1);
                    regionFilter.add(wine.getLocal_region().getId());
                }
                ArrayList<WineType> typeFilter = null;
                if(wine.getType_id() != null){
                    typeFilter = new ArrayList<>();
                    typeFilter.add(wine.getType_id());
                }

                ItemPickerDialog itemPickerDialog = new ItemPickerDialog(EngagementExplorerActivity.this);
                itemPickerDialog.styleIds = styleIdFilter;
                itemPickerDialog.wineTypes = typeFilter;
                itemPickerDialog.regionIds = regionFilter;
                // The vintage's own average rating becomes the minimum, so picks rate at least as
                // high as this wine.
                itemPickerDialog.minRating = vintage.getLocal_statistics().getRatings_average();
                itemPickerDialog.minPrice = minPrice;
                itemPickerDialog.maxPrice = maxPrice;
                itemPickerDialog.wineId = vintage.getWine_id();
                itemPickerDialog.show();

                // The dialog is shown before this activity closes.
                supportFinishAfterTransition();
            }
        });

    }

    @Override
    public final void onDestroy() {
        preferenceStore.edit().putBoolean("EngagementCard-" + cardId + CoreApplication.getCurrentUserId(), true).apply();
        super.onDestroy();
    }
}
