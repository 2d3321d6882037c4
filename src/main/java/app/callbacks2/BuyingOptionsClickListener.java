/*
 * Decides where the bottle image for a vintage comes from when a buying-options view is clicked. A
 * vintage found in the local database, which also has a local bottle image whenever one is
 * required, is drawn straight from local data. Any other case fetches the vintage details from the
 * backend. A VintageBackendCallback then handles that response.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.retrofit.TopListInclude;
import database.DatabaseHelper;
import ui.binding.BottleImageBinding;

import java.util.Random;

/**
 * Holds the activity, the vintage and whether a local bottle image is required, all set once at
 * construction and read on every click.
 */
public final class BuyingOptionsClickListener implements View.OnClickListener {
    public final BuyingOptionsActivity activity;
    public final boolean requireBuyingOption;
    public final Vintage vintage;

    public BuyingOptionsClickListener(BuyingOptionsActivity activity, Vintage vintage, boolean requireBuyingOption) {
        this.activity = activity;
        this.vintage = vintage;
        this.requireBuyingOption = requireBuyingOption;
    }

    @Override
    public final void onClick(View view) {
        Random bottleSelectCodeGenerator = BuyingOptionsActivity.RANDOM;

        BuyingOptionsActivity buyingActivity = this.activity;

        long id = vintage.getId();
        ImageView imageView = buyingActivity.binding.header.bottle;
        ScanSource scanSource = ScanSource.SHOW_ALL_BUYING_OPTIONS;

        // The lookup uses only the vintage's id, so the local database copy, not the vintage
        // field, decides the branch below.
        Vintage localVintage = DatabaseHelper.getVintageDao2().load(id);
        // For example, with requireBuyingOption true and a stored vintage that has no local bottle
        // URI, the test fails and the network path runs. With requireBuyingOption false, any
        // stored vintage passes.
        if (localVintage != null && (!requireBuyingOption || VintageHelper.getLocalBottleUri(localVintage) != null)) {
            BuyingOptionsActivity.loadBottleImage(buyingActivity, id, imageView, scanSource);
        } else {
            TopListInclude includeSelection = TopListInclude.reference;
            // The request is keyed by the id as a string and carries the stored "pref_key_state"
            // preference, or null when none is saved.
            buyingActivity.api.getVintageDetails(String.valueOf(id), true, includeSelection, true, null, null, buyingActivity.preferences.getString("pref_key_state", null)).enqueue(new VintageBackendCallback(buyingActivity, id, imageView));
        }
    }
}
