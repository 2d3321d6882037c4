/*
 * Single-method callback that is handed a HomeActivity instance.
 */
package app.home2;

import com.soltator.activities.home.HomeActivity;

public interface HomeActivityCallback {
    void onHomeActivityReady(HomeActivity homeActivity);
}
