/*
 * Implemented by the generated component to inject a ReferralCodeActivity.
 */
package app.clicks;

import com.soltator.elbevik.activities.ReferralCodeActivity;

public interface ReferralCodeInjector {
    void injectReferral(ReferralCodeActivity referralCodeActivity);
}
