/*
 * Single-method callback that is handed a BaseSuperAppOtherActivity instance.
 */
package app.home2;

import com.soltator.activities.home.BaseSuperAppOtherActivity;

public interface SuperAppOtherCallback {
    void onSuperAppOtherReady(BaseSuperAppOtherActivity baseSuperAppOtherActivity);
}
