/*
 * Runs injectDependencies on the wine style rank activity given at construction, once that
 * activity's context becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectorContextListener implements OnContextAvailableListener {
    public final HiltWineStyleRankActivity target;

    public InjectorContextListener(HiltWineStyleRankActivity hiltWineStyleRankActivity) {
        this.target = hiltWineStyleRankActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.target.injectDependencies();
    }
}
