/*
 * One cancel listener whose action is picked by kind. 0 sends the deep-link vintage activity back
 * as if Back were pressed, 1 finishes the delete-account activity, and any other value treats the
 * target as an interstitial ad dialog and detaches its web view. The target is cast to the type
 * its kind expects, so a mismatched pair throws a ClassCastException when the dialog is cancelled.
 */
package app.clicks;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.soltator.settings.DeleteAccountActivity;

import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog;
import org.prebid.mobile.rendering.views.webview.WebViewBase;

/**
 * Generic class to hold various OnCancelListener object instantiations.
 */
public final class DialogCancelHandler implements DialogInterface.OnCancelListener {

    /**
     * Chooses the branch in onCancel; every value other than 0 and 1 falls to the ad dialog
     * branch.
     */
    public final int kind;
    public final Object target;


    public DialogCancelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                DeepLinkVintageActivity activity = (DeepLinkVintageActivity) this.target;
                activity.onBackPressed();
                break;
            }
            case 1: {
                DeleteAccountActivity activity = (DeleteAccountActivity) this.target;
                int unsignedSetFlag = DeleteAccountActivity.NO_STEP;
                activity.finish();
                break;
            }
            default: {
                AdInterstitialDialog dialog = (AdInterstitialDialog) this.target;
                int i = AdInterstitialDialog.u;
                WebViewBase webViewBase = dialog.f;
                // Any exception while tearing down the ad view is caught here, so it does not
                // escape onCancel, and is reported with a message prefix and the dialog's tag.
                try {
                    if (webViewBase.o && dialog.d != null) {
                        webViewBase.getMRAIDInterface().g("default");
                        ViewGroup parentContainer = webViewBase.getParentContainer();
                        // A null parent means the web view is not attached to a container, so
                        // there is nothing to remove.
                        if (parentContainer != null) {
                            parentContainer.removeView(webViewBase);
                        }
                    }
                } catch (Exception e) {
                    androidx.appcompat.widget.z0_2.f(e, new StringBuilder("Interstitial ad closed but post-close events failed: "), 6, "AdInterstitialDialog");
                }
                break;
            }
        }
    }
}
