package androidx.datastore.preferences.protobuf;

import android.text.TextUtils;

import com.soltator.CoreApplication;

/**
 * App class (not a datastore one). An instance is the event posted when a check completed no
 * adventure challenge; the static check tells whether a Gmail account is connected for finding
 * friends.
 */
public final class i1_2 {

    /** True when a Gmail access token is stored, as the friends screens' contact pills need. */
    public static boolean A() {
        return !TextUtils.isEmpty(
                CoreApplication.instance.getWineListPreferences().getString("gmail_access_token", ""));
    }
}
