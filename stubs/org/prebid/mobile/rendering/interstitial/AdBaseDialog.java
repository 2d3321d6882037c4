// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the dialog that shows a full-screen creative.
package org.prebid.mobile.rendering.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.prebid.mobile.rendering.views.webview.WebViewBase;

public class AdBaseDialog extends Dialog {
    /** The creative view the dialog shows, null until one is attached. */
    public View d;
    /** The web view of the creative. */
    public WebViewBase f;
    /** Told about mute and unmute clicks. */
    public DialogEventListener s;

    public AdBaseDialog(Context context) {
        super(context);
    }

    /** Click on the close control. */
    public void d() {
        dismiss();
    }
}
