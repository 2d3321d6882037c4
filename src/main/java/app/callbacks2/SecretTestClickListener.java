/*
 * Test click handler that feeds sample push payloads into the secret test activity's
 * sendNotification. Type 0 builds a wine club shipping message, and any other type builds a
 * friend-joined message. Both payloads are bundles of string values only.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;

public final class SecretTestClickListener implements View.OnClickListener {
    public final int type;
    public final SecretTestActivity activity;

    public SecretTestClickListener(SecretTestActivity secrettestactivity, int i) {
        this.type = i;
        this.activity = secrettestactivity;
    }

    @Override
    public final void onClick(View view) {
        SecretTestActivity secretTestActivity = this.activity;
        switch (this.type) {
            case 0:
                {
                    int defaultIndex = SecretTestActivity.DEFAULT_INDEX;
                    // Sample wine club shipping notification
                    Bundle bundle = new Bundle();
                    bundle.putString("mp_message", "Your Acme Wine Club Order has shipped");
                    bundle.putString("id", "1719848557");
                    // Club and owner ids are stored as strings, like every other value in this
                    // bundle.
                    bundle.putString("club_id", "1");
                    bundle.putString("message", "Your Acme Wine Club Order has shipped");
                    bundle.putString("owner_id", "42299565");
                    // A second put under "id" replaces the earlier value, so the bundle that is
                    // sent carries "3" as its id.
                    bundle.putString("id", "3");
                    secretTestActivity.sendNotification(bundle);
                    return;
                }
            default:
                {
                    int defaultIndex = SecretTestActivity.DEFAULT_INDEX;
                    // Sample "new follower" notification
                    Bundle bundle = new Bundle();
                    bundle.putString("mp_message", "Jane Doe is now following you on Acme");
                    bundle.putString("owner_id", "19545072");
                    // The long user id is turned into its text form, since the bundle holds only
                    // strings.
                    bundle.putString("user_id", String.valueOf(3254222L));
                    // The category is the enum value's toString() text, which keeps it tied to
                    // NotificationCategory instead of a separate literal.
                    bundle.putString("category", NotificationCategory.FRIEND_JOINED.toString());
                    bundle.putString("id", "9");
                    secretTestActivity.sendNotification(bundle);
                    return;
                }
        }
    }
}
