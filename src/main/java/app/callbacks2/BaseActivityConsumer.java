/*
 * Callback with a single method that receives a BaseActivity, so a lambda can implement it.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;

public interface BaseActivityConsumer {
    void accept(BaseActivity baseActivity);
}
