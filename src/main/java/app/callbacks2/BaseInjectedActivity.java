package app.callbacks2;

import com.soltator.activities.BaseActivity;

/**
 * Base of screens whose Hilt subclass injects them through one of BaseActivity's inject hooks.
 */
public abstract class BaseInjectedActivity extends BaseActivity {
}
