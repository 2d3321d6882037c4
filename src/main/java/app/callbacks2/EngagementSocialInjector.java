/*
 * Declares one method that supplies dependencies to an EngagementSocialActivity.
 */
package app.callbacks2;

import com.soltator.activities.EngagementSocialActivity;

public interface EngagementSocialInjector {
    void inject(EngagementSocialActivity engagementSocialActivity);
}
