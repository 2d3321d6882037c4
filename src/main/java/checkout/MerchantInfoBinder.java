/*
 * Fills a checkout merchant card from the cart's merchant: logo, name, a foreign-country label
 * with flag, and links for impressum, terms and producer/importer addresses. The constructor looks
 * up every child view once. render() first resets all of them to empty or hidden, then switches on
 * only what the cart data supports. Because of that reset, a repeated render() never keeps content
 * from an earlier call. A missing or hidden merchant hides the whole card.
 */
package checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.MerchantHelper;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui2.DispatchingClickListener;

import java.util.ArrayList;

public final class MerchantInfoBinder {

    public final Context context;
    public final CartBackend cart;
    public final View view;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView countryView;
    public final TextView impressumView;
    public final TextView termsView;
    public final TextView addressesView;

    public MerchantInfoBinder(Context context, CartBackend cart, View view) {
        this.context = context;
        this.cart = cart;
        this.view = view;
        this.logoView = view.findViewById(R.id.merchant_logo);
        this.nameView = view.findViewById(R.id.merchant_name);
        this.countryView = view.findViewById(R.id.merchant_country);
        this.impressumView = view.findViewById(R.id.merchant_impressum);
        this.termsView = view.findViewById(R.id.merchant_terms_and_conditions);
        this.addressesView = view.findViewById(R.id.producer_and_importer_addresses);
    }

    public final void render() {
        int placeholder = R.drawable.thumbnail_placeholder_square;
        // 1) clear previous state
        Picasso.get().cancelRequest(this.logoView);
        this.logoView.setImageResource(placeholder);
        this.nameView.setText(null);
        this.countryView.setText(null);
        this.countryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        this.impressumView.setVisibility(View.GONE);
        this.termsView.setVisibility(View.GONE);
        this.addressesView.setVisibility(View.GONE);

        CartBackend cart = this.cart;
        View view = this.view;

        // 2) if no merchant or hidden -> hide whole view
        if (cart.merchant == null || cart.merchant.hidden) {
            // The early return skips every later step, and the children stay cleared from the
            // reset above.
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // 3) load logo image if available
        if (cart.merchant.image != null
                && cart.merchant.image.variations != null
                && cart.merchant.image.variations.medium_square != null) {

            // image, variations and medium_square must all be non-null. Otherwise the logo keeps
            // the placeholder set during the reset.
            RequestCreator creator = Picasso.get()
                    .load(cart.merchant.image.variations.medium_square);
            creator.placeholder(placeholder);
            // Using the placeholder as the error image makes a failed download look the same as
            // having no logo.
            creator.error(placeholder);
            creator.noFade();
            // fit() sizes the request to the logo view's measured bounds, which centerCrop then
            // fills.
            creator.fit();
            creator.centerCrop();
            // apply profile transformation
            creator
                    .transform(PicassoHelper.profileImageTransformation);
            creator.into(this.logoView, null);
        }

        // 4) set merchant name
        if (!TextUtils.isEmpty(cart.merchant.getName())) {
            // Nothing is set for a null or empty name, so the name view stays cleared.
            this.nameView.setText(cart.merchant.getName());
        }

        // 5) impressum link
        if (cart.merchant.impressum_url != null) {
            // Each link view is shown only when its URL is present. Otherwise it stays GONE from
            // the reset.
            this.impressumView.setVisibility(View.VISIBLE);
            this.impressumView.setOnClickListener(
            new com.stripe.android.paymentsheet.ui.a_2(this, 17)
            );
        }

        // 6) terms link
        if (cart.merchant.tos_url != null) {
            this.termsView.setVisibility(View.VISIBLE);
            this.termsView.setOnClickListener(
                    new com.google.android.exoplayer2.ui.g_2(this, 14)
            );
        }

        // 7) foreign merchant country label
        if (cart.merchant.getCountry() != null
                && MerchantHelper.isForeignMerchant(cart.merchant)) {

            // The label and flag appear only for a non-null country that MerchantHelper reports as
            // foreign. The flag is placed at the start of the text.
            String countryLabel = CountryNames.getName(cart.merchant.getCountry());
            this.countryView.setText(countryLabel);
            String code = cart.merchant.getCountry();
            Drawable drawable = ViewUtils.getCountryFlagDrawable(this.context, code);
            this.countryView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // 8) if any item has producer/importer address, show addresses link
        ArrayList<CartItemBackend> items = cart.items;
        // The addresses link appears if at least one item has a non-empty importer or producer
        // address. The loop returns at the first such item. With three items where only the second
        // has a producer address, the third is never checked. Null items or a null price on an
        // item are handled: the price case is skipped.
        if (items != null) {
            for (CartItemBackend item : items) {
                CheckoutPrice price = item.price;
                if (price != null
                        && (!TextUtils.isEmpty(price.importer_address)
                        || !TextUtils.isEmpty(price.producer_address))) {
                    this.addressesView.setVisibility(View.VISIBLE);
                    this.addressesView.setOnClickListener(
                            new DispatchingClickListener(this, 15)
                    );
                    return;
                }
            }
        }
    }
}
