/*
 * Shows the entered address as read-only text and lets the user either confirm it or go back and
 * edit it, recording analytics for each choice. Field errors arrive as a JSON list in the intent
 * and are posted to an AddressErrorViewModel whose observer is registered first. Only the confirm
 * button sets RESULT_OK; edit, back and the up button finish without a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.soltator.activities.BaseActivity;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ActivityConfirmAddressBinding;

import androidx.lifecycle.ViewModelProvider;
import app.analytics.AnalyticsTracker;
import checkout.CartTrackingHelper;
import checkout.CheckoutFormController;
import checkout.viewmodels.AddressErrorViewModel;

import java.util.List;

public class ConfirmAddressActivity extends BaseActivity implements View.OnClickListener {

    public boolean isShipping = false;
    public static final int NO_VALUE = 0;
    public ActivityConfirmAddressBinding binding;
    /**
     * Passed as the "Type" value of every cart event tracked here.
     */
    public String source;
    public CartBackend cart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityConfirmAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        CheckoutFormController.trackAddressConfirmationShown();

        isShipping = getIntent().getBooleanExtra("ARG_IS_SHIPPING", false);

        // Without a cart id extra, cart stays null and the tracking calls receive null.
        if(getIntent().hasExtra("ARG_SHOPPING_CART_ID")){
            long cart_id = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", NO_VALUE);
            cart = CartCounter.getCart(cart_id);
        }

        //removes all error views.
        binding.containerErrorFields.removeAllViews();

        binding.addressInfo.setText(getIntent().getStringExtra("ARG_DISPLAY_ADDRESS"));
        // Removing the key listener and the layout click listener leaves the address as
        // display-only text.
        binding.addressInfo.setKeyListener(null);
        binding.addressInfo.setTextInputLayoutOnClickListener(null);


        binding.continueWithThisAddress.setOnClickListener(this);
        binding.editAddress.setOnClickListener(this);

        ViewModelHelper.getInstance();
        // ViewModelProvider scopes the model to this activity, so it survives configuration
        // changes.
        AddressErrorViewModel addressErrorViewModel = new ViewModelProvider(this).get(AddressErrorViewModel.class);
        addressErrorViewModel.getFieldErrors().observe(this, new androidx.lifecycle.o_2(this, 6));
        String errorListJson = getIntent().getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST");
        List errorFilter = null;
        try {
            // Gson returns null for a missing extra; a parse failure is logged and also leaves
            // null, and that null is still posted.
            errorFilter = new Gson().fromJson(errorListJson, new com.google.gson.reflect.TypeToken<List<com.soltator.jsonModels.address.FieldError>>() { }.getType());
        } catch (Exception e) {
            String message = "JSON Exception while reading FieldError " + e.getMessage();
            Log.e(addressErrorViewModel.getTag(), message);
        }
        // postValue hands the list to the main thread later, and the observer registered above
        // receives it once the activity is started.
        addressErrorViewModel.getFieldErrors().postValue(errorFilter);
    }

    @Override
    public void onBackPressed() {

        // Back counts as an edit in analytics, the same event that the edit button and the up
        // button send.
        CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT,"Type", source);
        CheckoutFormController.trackBackPressed("Address Confirmation", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT,"Type", source);
            CheckoutFormController.trackBackPressed("Address Confirmation", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.continue_with_this_address) {

            CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM,"Type", source);

            // This is the only path that sets a result, so the caller can treat RESULT_OK as
            // confirmation.
            setResult(RESULT_OK);
            supportFinishAfterTransition();
            return;

        } else if (view.getId() == R.id.edit_address) {
            // The step label depends on whether this screen was launched for a shipping address or
            // a billing address.
            CheckoutFormController.trackStep("Address Confirmation",isShipping ? "Shipping info" : "Billing info", cart );
            CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT,"Type", source);
            supportFinishAfterTransition();
        }
    }
}
