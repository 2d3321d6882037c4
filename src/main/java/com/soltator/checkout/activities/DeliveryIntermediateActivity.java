/*
 * With a non-empty countryCode extra, it observes AddressFormatViewModel's addressFormat through a
 * DeliveryFormatObserver built from the intent's cart id, club id, address data, country code and
 * launch source. Without that extra, it closes at once. Results for request codes 1003 and 1004
 * are passed back to the caller before this screen finishes.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import app.model.search.AddressIntentData;
import checkout.viewmodels.AddressFormatViewModel;
import com.soltator.activities.BaseActivity;
import com.soltator.helpers.ViewModelHelper;
import ui.binding.DeliveryIntermediateBinding;

public class DeliveryIntermediateActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeliveryIntermediateBinding binding = DeliveryIntermediateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to an empty AddressIntentData when the intent carries none.
        AddressIntentData addressIntentData = getIntent() != null && getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA") ?
                (AddressIntentData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA") : new AddressIntentData();

        if (getIntent() != null && getIntent().hasExtra("countryCode")) {
            String launchedFrom = getIntent().getStringExtra("ARG_LAUNCHED_FROM");
            String countryCode = getIntent().getStringExtra("countryCode");
            if (!TextUtils.isEmpty(countryCode)) {
                // Missing ids default to 0.
                long shoppingCartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0);
                long wineClubId = getIntent().getLongExtra("wine_club_id", 0);

                ViewModelHelper.getInstance();
                AddressFormatViewModel addressFormatViewModel = new ViewModelProvider(this).get(AddressFormatViewModel.class);
                addressFormatViewModel.addressFormat.observe(this,
                        new DeliveryFormatObserver(this, shoppingCartId, addressIntentData, countryCode, wineClubId, launchedFrom));

            } else {
                supportFinishAfterTransition();
            }
        } else {
            supportFinishAfterTransition();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For these two request codes this screen always finishes; other codes are only passed to
        // super.
        if (requestCode == 1004 || requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                if (data != null) {
                    // A null result intent still yields RESULT_OK, carried by an empty intent.
                    intent.putExtras(data);
                }
                // Only RESULT_OK is forwarded; any other result finishes without setResult, so the
                // caller gets RESULT_CANCELED.
                setResult(RESULT_OK, intent);
            }
            supportFinishAfterTransition();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
