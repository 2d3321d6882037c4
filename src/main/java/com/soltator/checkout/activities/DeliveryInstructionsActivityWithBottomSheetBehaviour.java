/*
 * Presents delivery-instruction choices in a bottom sheet: the merchant's predefined options for
 * the cart, followed by one custom entry. Hiding the sheet or pressing up closes the screen. When
 * AddDeliveryInstructionsDialogFragment reports text through InstructionsListener, that text
 * becomes the custom entry's name, and the entry is returned as ARG_SELECTED_OPTION with
 * RESULT_OK.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.databinding.ActivityDeliveryInstructionsWithBottomSheetBehaviourBinding;

import androidx.core.content.ContextCompat;
import app.checkout.ui.CheckoutSections;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity implements AddDeliveryInstructionsDialogFragment.InstructionsListener {

    /**
     * The custom entry built in onCreate and reused by onInstructionsSet, so the returned option
     * keeps its Integer.MAX_VALUE id.
     */
    public OptionBackend customOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDeliveryInstructionsWithBottomSheetBehaviourBinding binding = ActivityDeliveryInstructionsWithBottomSheetBehaviourBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        BottomSheetBehavior.from(binding.recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }
        });

        // A missing cart id extra falls back to 0.
        CartBackend cart = CartCounter.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0));

        ArrayList<OptionBackend> instructionsEntries = new ArrayList<>();
        // A missing level anywhere in this chain leaves the list empty, so only the custom entry
        // is shown.
        if (cart.merchant != null && cart.merchant.shipping_options != null && cart.merchant.shipping_options.deliveryInstructions != null && cart.merchant.shipping_options.deliveryInstructions.options != null) {
            instructionsEntries.addAll(cart.merchant.shipping_options.deliveryInstructions.options);
        }
        customOption = new OptionBackend();
        customOption.id = Integer.MAX_VALUE;
        customOption.name = getIntent().getStringExtra("delivery_instructions_text");

        // If the incoming text matches a predefined option name, ignoring case, the custom entry
        // falls back to the "other" label. For example, with options "Front door" and "Garage",
        // incoming "garage" gives "other", while "Behind the shed" stays as the entry's name.
        // Empty or missing text also gives "other".
        if (!TextUtils.isEmpty(customOption.name)) {
            String comments = customOption.name;
            boolean isOther = false;
            for (OptionBackend opt : instructionsEntries) {
                if (opt.name.equalsIgnoreCase(comments)) {
                    isOther = true;
                    break;
                }
            }
            if (isOther)
                customOption.name = getString(R.string.other);
        } else {
            customOption.name = getString(R.string.other);
        }
        // The custom entry always comes last, after every merchant option.
        instructionsEntries.add(customOption);

        CheckoutSections checkoutSectionAdapter = new CheckoutSections(this, cart.id,
                getString(R.string.delivery_instructions), getString(R.string.not_home_when_we_deliver_tell_us_where_to_place_the_wine), instructionsEntries);
        binding.recyclerView.setAdapter(checkoutSectionAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onInstructionsSet(String comments) {
        // Overwrites the label chosen in onCreate with the typed text before returning the option.
        customOption.name = comments;
        Intent intent = new Intent();
        intent.putExtra("ARG_SELECTED_OPTION", customOption);
        setResult(RESULT_OK, intent);
        finish();
    }
}
