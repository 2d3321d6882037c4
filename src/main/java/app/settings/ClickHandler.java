/*
 * Routes a click to one of several targets chosen by an integer type code fixed at construction.
 * Each branch casts target to the class that code expects, so a mismatched pair throws
 * ClassCastException only when the view is clicked. Codes 0 and 2 go back, codes 1 and 4 to 7
 * forward the click to a dialog, a header binder or a library view, code 3 gates adventure content
 * on progress and premium status, and any other code closes an MRAID resize.
 */
package app.settings;

import android.view.View;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.SignInGate;
import com.soltator.jsonModels.SelneNia.ProgressBackend;
import com.soltator.activities.BaseActivity;
import com.soltator.views.designcomponents.CustomGenericBannerDialog;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import app.adventure.AdventureActivity;
import adventure.binders.HeaderBinder;
import app.defaults.UserHelper;
import app.dispatch3.CallbackAdapter2;
import adventures.AdventureRepository;

import io.didomi.sdk.X5;
import io.didomi.sdk.q8_2;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import org.prebid.mobile.api.rendering.VideoView;
import org.prebid.mobile.rendering.mraid.methods.MraidClose;
import org.prebid.mobile.rendering.mraid.methods.MraidResize;
import org.prebid.mobile.rendering.views.webview.WebViewBase;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 7, including a negative one, takes the
     * default MRAID branch.
     */
    public final int type;
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ((BaseActivity) target).onBackPressed();
                break;
            case 1:
                CustomGenericBannerDialog.onViewClicked((CustomGenericBannerDialog) target, v);
                break;
            case 2:
                ((MerchandizingFlurpActivity) target).onBackPressed();
                break;
            case 3:
                // A premium user on a NOT_STARTED adventure is moved to STARTED and shown the
                // content. A STARTED or COMPLETED adventure shows the content directly. Anything
                // else goes through the sign-in gate, including a non-premium user on a
                // NOT_STARTED adventure or no stored user adventure.
                AdventureActivity activity = (AdventureActivity) target;
                UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(activity.adventureId);
                if (userAdventure != null && Progress.ProgressStatus.NOT_STARTED.equals(userAdventure.progress.status)) {
                    PremiumBillingManager helper = activity.billingManager;
                    UserHelper.getUserId(activity.user);
                    if (helper.isPremium()) {
                        AdventureRepository.getInstance().updateProgress(userAdventure, new ProgressBackend(Progress.ProgressStatus.STARTED));
                        activity.revealContent();
                        // Leaves the switch right after the progress update, so the status checks
                        // below do not run for this click.
                        break;
                    }
                }
                if (userAdventure != null && (Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status) || Progress.ProgressStatus.COMPLETED.equals(userAdventure.progress.status))) {
                    activity.revealContent();
                } else {
                    SignInGate.runIfSignedIn(activity, new CallbackAdapter2(activity, 17));
                }
                break;
            case 4:
                HeaderBinder headerBinder = (HeaderBinder) target;
                headerBinder.listener.onItemClick(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                break;
            case 5:
                X5.c((DidomiTVSwitch) target, v);
                break;
            case 6:
                q8_2.R((q8_2) target, v);
                break;
            case 7:
                VideoView.d((VideoView) target);
                break;
            default:
                // Builds an MRAID close for the resized web view and runs it through b, then
                // passes the same web view to c on field e.
                MraidResize mraidResize = (MraidResize) target;
                WebViewBase webViewBase = mraidResize.c;
                new MraidClose(webViewBase.getContext(), mraidResize.d, webViewBase).b();
                mraidResize.e.c(webViewBase);
                break;
        }
    }
}
