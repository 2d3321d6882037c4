/*
 * Activity-result callback that takes its result as a Boolean, so a null or non-Boolean result
 * throws on the cast.
 */
package app.home2;

import com.soltator.activities.home.BaseHomeActivity;

public final class ActivityResultListener implements androidx.activity.result.ActivityResultCallback<Object> {
    @Override
    public final void onActivityResult(Object o) {
        ((Boolean) o).booleanValue();
        int defaultTab = BaseHomeActivity.DEFAULT_TAB;
    }
}
