/*
 * When registered with addOnContextAvailableListener, this runs the compare activity's inject() as
 * soon as its context exists, which ComponentActivity signals at the start of onCreate.
 */
package app.adventure;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.wine_adventure.activities.Hilt_SelneNiaCompareActivity;

public final class CompareContextListener implements OnContextAvailableListener {
    public final Hilt_SelneNiaCompareActivity activity;

    public CompareContextListener(Hilt_SelneNiaCompareActivity hilt_SelneNiaCompareActivity) {
        this.activity = hilt_SelneNiaCompareActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
