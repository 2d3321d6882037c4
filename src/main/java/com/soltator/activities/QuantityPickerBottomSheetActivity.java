/*
 * Opens the quantity picker as a bottom-sheet dialog fragment, copying the launching intent's
 * extras into the fragment's arguments under the same keys. The created fragment is kept in
 * dialogFragment. getItemView reads that field to hand the fragment's loading view to the base
 * class.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.helpers.ScanSource;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.useranalysis.SectionType2;

public class QuantityPickerBottomSheetActivity extends BaseGooglePayActivity {
    /**
     * Assigned in onCreate; getItemView dereferences it, so that method must not be called before
     * onCreate runs.
     */
    public QuantityPickerBottomSheetDialogFragment dialogFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra("source_string");
        String userLabel = getIntent().getStringExtra("user_label");
        ScanSource from_screen = (ScanSource) getIntent().getSerializableExtra("from_screen");
        // Both vintage ids default to -1 when absent and are always forwarded, unlike the optional
        // extras below.
        long vintageId = getIntent().getLongExtra("vintage_id", -1);
        long requestedVintageId = getIntent().getLongExtra("requested_vintage_id", -1);
        CheckoutPriceBackend checkoutPrice = null;
        // Each optional extra is read only when present and put into the arguments only when
        // non-null. A missing extra therefore stays missing for the fragment instead of turning
        // into a default such as -1 for merchant or bottle count.
        if (getIntent().hasExtra("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) getIntent().getSerializableExtra("checkout_price");
        }
        Long merchantId = null;
        if (getIntent().hasExtra("merchant")) {
            merchantId = getIntent().getLongExtra("merchant", -1L);
        }
        Integer qty = null;
        if (getIntent().hasExtra("bottle_count")) {
            qty = getIntent().getIntExtra("bottle_count", -1);
        }
        CartBackend cart = null;
        if (getIntent().hasExtra("ARG_CART_BACKEND")) {
            cart = (CartBackend) getIntent().getSerializableExtra("ARG_CART_BACKEND");
        }
        CartItemBackend cartItemBackend = null;
        if (getIntent().hasExtra("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) getIntent().getSerializableExtra("cart_item_backend");
        }
        SectionType2 merchandizing_band_view_type = null;
        if (getIntent().hasExtra("merchandizing_band_view_type")) {
            merchandizing_band_view_type = (SectionType2) getIntent().getSerializableExtra("merchandizing_band_view_type");
        }
        // Both flags default to false and are always forwarded, as are the source and user label,
        // which may be null.
        boolean show_change = getIntent().getBooleanExtra("show_change", false);
        boolean hide_checkout = getIntent().getBooleanExtra("hide_checkout", false);

        QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        args.putLong("requested_vintage_id", requestedVintageId);
        args.putString("source_string", source);
        args.putSerializable("from_screen", from_screen);
        if (checkoutPrice != null) {
            args.putSerializable("checkout_price", checkoutPrice);
        }
        if (merchantId != null) {
            args.putLong("merchant", merchantId);
        }
        if (qty != null) {
            args.putInt("bottle_count", qty);
        }
        if (cart != null) {
            args.putSerializable("ARG_CART_BACKEND", cart);
        }
        if (cartItemBackend != null) {
            args.putSerializable("cart_item_backend", cartItemBackend);
        }
        if (merchandizing_band_view_type != null) {
            args.putSerializable("merchandizing_band_view_type", merchandizing_band_view_type);
        }
        args.putBoolean("show_change", show_change);
        args.putBoolean("hide_checkout", hide_checkout);
        args.putString("user_label", userLabel);
        fragment.setArguments(args);
        dialogFragment = fragment;

        // A freshly built fragment has not been added yet, so its tag is null and the dialog is
        // shown without a tag.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    @Override
    public final View getItemView() {
        return dialogFragment.binding.loadingGroup;
    }
}
