/*
 * Injection contract for WineClubSubscriptionManagementActivity;
 * AbstractWineClubSubscriptionActivity casts its generated component to this type and calls
 * inject.
 */
package app.clicks;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public interface WineClubSubscriptionInjector {
	void inject(WineClubSubscriptionManagementActivity activity);
}
