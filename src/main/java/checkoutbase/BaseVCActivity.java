package checkoutbase;

import com.soltator.activities.BaseActivity;

/**
 * Base of the in-app checkout ("vc" price type) link screens. Nothing in the app calls a member of
 * its own, so it adds none to BaseActivity.
 */
public abstract class BaseVCActivity extends BaseActivity {
}
