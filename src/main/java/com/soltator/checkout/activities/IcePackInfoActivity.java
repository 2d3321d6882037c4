/*
 * Offers to add ice packs to a shopping cart. onCreate first checks the inflated layout for each
 * required view. It then reads the cart id from the intent extras and looks the cart up through
 * CartCounter, and it closes at once when there are no extras or the cart has no ice pack amount.
 * The add button's label shows the price unless the price is zero. Tapping the button asks
 * ShoppingCartAction to update the ice pack and closes the screen on success, while the no-thanks
 * button simply closes it.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.R;
import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

import app.locale.LocaleManager;

/**
 * This Activity shows the ice pack info
 */
public class IcePackInfoActivity extends BaseActivity {

    /**
     * This option argument is passed to every ice pack update this screen sends.
     */
    public static final int DEFAULT_OPTION = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent so its views can be checked before it becomes
        // the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_ice_pack_info, null, false);

        // Every view of the layout is required; the first missing one is reported below
        int id = R.id.add_ice_pack;
        TextView addIcePack = (TextView) ViewBindings.findChildViewById(view, id);
        if (addIcePack != null) {
            id = R.id.background;
            if (ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.description;
                if (ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.no_thanks;
                    TextView noThanks = (TextView) ViewBindings.findChildViewById(view, id);
                    if (noThanks != null) {
                        id = R.id.title;
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.title_constraint_top;
                            if (ViewBindings.findChildViewById(view, id) != null) {
                                setContentView((ConstraintLayout) view);

                                // Without extras there is no cart id, so the screen closes before
                                // anything is wired up.
                                Bundle extras = getIntent().getExtras();

                                if (extras == null) {
                                    supportFinishAfterTransition();
                                    return;
                                }

                                // If the key is absent, getLong returns 0.
                                long mShoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
                                CartBackend shoppingCart = CartCounter.getCart(mShoppingCartId);

                                // Without an ice pack amount there is no label to build, so the
                                // screen closes.
                                if (shoppingCart.ice_pack_option_amount == null) {
                                    supportFinishAfterTransition();
                                    return;
                                }

                                // The decline button only closes the screen, leaving the cart
                                // unchanged.
                                noThanks.setOnClickListener(v -> IcePackInfoActivity.this.supportFinishAfterTransition());

                                // A zero amount gets the plain label. Any other amount, such as
                                // 2.5, is formatted with the cart's currency and the current
                                // locale into the priced label.
                                if (shoppingCart.ice_pack_option_amount.intValue() == 0) {
                                    addIcePack.setText(R.string.add_ice_packs);
                                } else {
                                    addIcePack.setText(getString(R.string.add_ice_packs_for_,
                                            TextUtils.avgPriceFormatterWithZeroes(shoppingCart.ice_pack_option_amount.doubleValue(),
                                                    shoppingCart.currency, LocaleManager.getInstance().getLocale())));
                                }

                                // A tap sends the cart id, its shipping option id and
                                // DEFAULT_OPTION. The screen stays open until the update reports
                                // success.
                                addIcePack.setOnClickListener(v -> {
                                    if (shoppingCart != null) {
                                        ShoppingCartAction.updateIcePack(IcePackInfoActivity.this, shoppingCart.getShopping_cart_id(), shoppingCart.shipping_option_id, DEFAULT_OPTION,
                                                new NetworkCallback<CartBackend>() {
                                                    @Override
                                                    public void onSuccess(CartBackend cartBackend) {
                                                        supportFinishAfterTransition();
                                                    }

                                                });
                                    }
                                });
                                // This return skips the exception below, which is reached only
                                // after a failed lookup.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that was not found. For example, if every view before the
        // title exists, it is R.id.title, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
