package icepack;

import androidx.fragment.app.FragmentActivity;

import com.soltator.helpers.AddressValidator;

/** The ice pack choice of one cart in the carts overview, and who handles its info and changes. */
public final class IcePackDetail {
    public final FragmentActivity activity;
    public final long cartId;
    public final AddressValidator.CartListener listener;

    public IcePackDetail(FragmentActivity activity, long cartId, AddressValidator.CartListener listener) {
        this.activity = activity;
        this.cartId = cartId;
        this.listener = listener;
    }
}
