// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): expands a creative.
package org.prebid.mobile.rendering.mraid.methods;

import android.content.Context;
import android.view.View;

import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;

public class MraidExpand {
    /** The view being expanded. */
    public final View a;
    public final BaseJSInterface b;

    public MraidExpand(View view, BaseJSInterface jsInterface) {
        this.a = view;
        this.b = jsInterface;
    }

    /** Expands: the view fills its parent and the creative is told its new state. */
    public void a(Context context, CompletedCallBack callBack) {
        a.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        b.g("expanded");
        if (callBack != null) {
            callBack.a();
        }
    }
}
