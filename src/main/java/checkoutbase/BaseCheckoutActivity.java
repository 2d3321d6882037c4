package checkoutbase;

import com.soltator.activities.BaseActivity;

/**
 * Base of the checkout module's screens. Nothing in the app calls a member of its own, so it adds
 * none to BaseActivity.
 */
public abstract class BaseCheckoutActivity extends BaseActivity {
}
