/*
 * Abstract cart activity base that performs dependency injection once, when its context first
 * becomes available.
 */
package app.clicks;

import com.soltator.elbevik.activities.ShoppingCartActivity;

public abstract class BaseShoppingCartActivity extends CartListActivity {
    public boolean injected = false;

    public BaseShoppingCartActivity() {
        super();
        // The listener calls injectIfNeeded; the injected flag stops a second call from injecting
        // again.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ShoppingCartInjector) generatedComponent()).inject((ShoppingCartActivity) this);
        }
    }
}
