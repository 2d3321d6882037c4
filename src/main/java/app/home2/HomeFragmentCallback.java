/*
 * Single-method callback that is handed a HomeFragment instance.
 */
package app.home2;

import com.soltator.activities.home.HomeFragment;

public interface HomeFragmentCallback {
    void onHomeFragmentReady(HomeFragment homeFragment);
}
