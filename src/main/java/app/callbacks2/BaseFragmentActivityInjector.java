/*
 * Declares one method that supplies dependencies to a BaseFragmentActivity.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;

public interface BaseFragmentActivityInjector {
    void inject(BaseFragmentActivity baseFragmentActivity);
}
