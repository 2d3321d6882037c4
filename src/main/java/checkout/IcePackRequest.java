package checkout;

import android.app.Activity;

import com.soltator.helpers.AddressValidator;

/**
 * The ice pack choice on the upselling screen: the cart it is for and who is told when the user
 * asks what it is or changes it.
 */
public final class IcePackRequest {
    public final Activity activity;
    public Long cartId;
    public final AddressValidator.IcePackCallback callback;

    public IcePackRequest(Activity activity, Long cartId, AddressValidator.IcePackCallback callback) {
        this.activity = activity;
        this.cartId = cartId;
        this.callback = callback;
    }
}
