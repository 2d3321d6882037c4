/*
 * Wires dependency injection into the wine club subscription screen. The constructor registers a
 * listener that calls injectOnce as soon as a context is available. injectOnce casts the generated
 * component to WineClubSubscriptionInjector and injects this activity.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

public abstract class AbstractWineClubSubscriptionActivity extends WineClubSubscriptionManagementActivity2 {
	public boolean injected = false;

	public AbstractWineClubSubscriptionActivity() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override public void onContextAvailable(@NonNull Context context) {
				injectOnce();
			}
		});
	}

	@Override
	public final void injectOnce() {
		// The flag turns any later context-available callback into a no-op, so injection happens
		// once per instance.
		if (!injected) {
			injected = true;
			((WineClubSubscriptionInjector) generatedComponent()).inject((WineClubSubscriptionManagementActivity) this);
		}
	}
}
