package checkout;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.soltator.CoreApplication;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import app.callbacks.PriceFormatter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The "ship with ice pack" option of a cart: its price, a switch that sends the choice to the
 * server, and a link to what the ice pack is.
 */
public final class IcePackController {
    private static final String TAG = "IcePackDialog";

    public final Activity activity;
    public Long cartId;
    public final AddressValidator.IcePackListener listener;

    public IcePackController(Activity activity, Long cartId, AddressValidator.IcePackListener listener) {
        this.activity = activity;
        this.cartId = cartId;
        this.listener = listener;
    }

    /** The views of the ice pack row (layout ship_with_ice_pack). */
    public static final class ViewHolder {
        public final View itemView;
        public final TextView amount;
        public final SwitchCompat toggle;
        public final TextView info;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.amount = itemView.findViewById(R.id.ice_pack_amount);
            this.toggle = itemView.findViewById(R.id.ice_pack_switch_compat);
            this.info = itemView.findViewById(R.id.subtext);
        }
    }

    /** Whether the cart's merchant prices ice packs by bottle count (then the row is not a toggle). */
    public boolean hasIcePackPrices() {
        CartBackend cart = cartId != null ? CartCounter.getCart(cartId) : null;
        return cart != null && cart.merchant != null && cart.merchant.shipping_options != null
                && cart.merchant.shipping_options.ice_packs != null
                && cart.merchant.shipping_options.ice_packs.prices != null
                && !cart.merchant.shipping_options.ice_packs.prices.isEmpty();
    }

    /** Sets the row's listeners once. */
    public void attach(ViewHolder holder) {
        holder.info.setOnClickListener(v -> listener.onInfoClicked());
        holder.toggle.setOnCheckedChangeListener(this::onToggled);
    }

    /** Shows the current cart's ice pack price and choice. */
    public void bind(ViewHolder holder) {
        CartBackend cart = cartId != null ? CartCounter.getCart(cartId) : null;
        if (cart == null) {
            return;
        }
        if (cart.ice_pack_option_amount != null && cart.currency != null) {
            holder.amount.setText(PriceFormatter.formatPrice(cart.ice_pack_option_amount.doubleValue(), cart.currency));
        }
        // The listener is detached while the stored choice is shown, so binding sends nothing.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(cart.ice_pack);
        holder.toggle.setOnCheckedChangeListener(this::onToggled);
    }

    private void onToggled(CompoundButton button, boolean checked) {
        CartBackend cart = cartId != null ? CartCounter.getCart(cartId) : null;
        if (cart == null || cart.ice_pack == checked) {
            return;
        }
        String coupon = cart.coupon_discount != null ? cart.coupon_discount.code : null;
        PutCartBody body = new PutCartBody(coupon, cart.shipping_country, cart.shipping_state, checked,
                cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        button.setEnabled(false);
        ApiClient.getService().updateCart(cart.id, body, CartCounter.getCartId(), null, null)
                .enqueue(new Callback<CartBackend>() {
                    @Override
                    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                        button.setEnabled(true);
                        CartBackend updated = response.body();
                        if (!response.isSuccessful() || updated == null) {
                            Log.w(TAG, "ice pack update: HTTP " + response.code());
                            button.setChecked(!checked);
                            CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
                            return;
                        }
                        CartCounter.updateCart(updated);
                        // The quote changes with the ice pack, so the cart is refreshed.
                        listener.onIcePackAccepted(true);
                    }

                    @Override
                    public void onFailure(Call<CartBackend> call, Throwable t) {
                        button.setEnabled(true);
                        button.setChecked(!checked);
                        CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
                    }
                });
    }
}
