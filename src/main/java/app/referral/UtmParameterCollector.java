/*
 * Consumer fed query parameter names of the stored Uri. Each name starting with lowercase "utm" is
 * put, with its decoded first value, into AnalyticsTracker's shared utmParameters map; for
 * "utm_source=news&ref=x" only utm_source is stored, with the value "news".
 */
package app.referral;

import android.net.Uri;

import app.analytics.AnalyticsTracker;

import com.soltator.receivers.InstallReferrerBroadcastReceiver;

import java.util.function.Consumer;

public final class UtmParameterCollector implements Consumer {
    public final Uri uri;

    public UtmParameterCollector(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void accept(Object obj) {
        Uri uri = this.uri;
        String str = (String) obj;
        int i = InstallReferrerBroadcastReceiver.REFERRER_STATE;
        if (str.startsWith("utm")) {
            AnalyticsTracker.utmParameters.put(str, uri.getQueryParameter(str));
        }
    }
}
