/*
 * Mode 0 packs string fields into a new Bundle and passes it to the test screen's
 * sendNotification. Other modes call sendLikeNotification directly with a numeric user id and a
 * message text.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;

/**
 * Click handler for the test screen; mode 0 sends a sample activity-stream notification, any other
 * mode a sample like notification from a second user.
 */
public final class SecretTestClickListener10 implements View.OnClickListener {
    public final SecretTestActivity activity;
    public final int mode;

    public SecretTestClickListener10(SecretTestActivity secretTestActivity, int i) {
        this.activity = secretTestActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The Bundle is built anew on each click, so no state is kept between clicks.
                Bundle bundle = new Bundle();
                bundle.putString("mp_message", "Sam rated the Solaia 4.5 stars");
                // The user id goes in as text through String.valueOf, and the other ids are string
                // literals, so every field in this Bundle is a string.
                bundle.putString("user_id", String.valueOf(2590430L));
                // The enum values travel as their toString text, not as enum objects.
                bundle.putString("activity", NotificationActivityType.NONE.toString());
                bundle.putString("activity_id", "141798205");
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                bundle.putString("id", "12");
                this.activity.sendNotification(bundle);
                return;
            }
            default:
                // This uses the same user id as mode 0, but passes it as a long rather than as
                // text.
                this.activity.sendLikeNotification(2590430L, "Sam likes the Solaia you just rated");
                return;
        }
    }
}
