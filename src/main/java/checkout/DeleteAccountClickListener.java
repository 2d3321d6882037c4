/*
 * Dispatches a dialog button tap on kind and casts the target to the type each case needs. Kind 0
 * finishes a FragmentActivity after its transition. Kind 1 opens a CustomTabLauncher's page in a
 * custom tab. Any other value records a "Cancel" banner action for the account deletion
 * confirmation and then closes the DeleteAccountActivity.
 */
package checkout;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import com.soltator.helpers.CustomTabLauncher;
import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public DeleteAccountClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        switch (this.kind) {
            case 0 :
                ((FragmentActivity) target).supportFinishAfterTransition();
                return;
            case 1 :
                ((CustomTabLauncher) target).openInCustomTab();
                return;
            default :
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) target;
                deleteAccountActivity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner", "Account deletion confirmation");
                deleteAccountActivity.finish();
                return;
        }
    }
}
