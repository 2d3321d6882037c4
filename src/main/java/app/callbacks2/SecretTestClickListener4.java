/*
 * Click listener for SecretTestActivity whose action value picks what a click does. Action 0
 * builds a notification bundle with a fixed message, user id, LIKE activity type, STREAM_ACTIVITY
 * category and id "5", and passes it to the activity's sendNotification. Any other action opens
 * ShoppingCartActivity.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.ShoppingCartActivity;

public final class SecretTestClickListener4 implements View.OnClickListener {
    public final int action;
    public final SecretTestActivity activity;

    public SecretTestClickListener4(final SecretTestActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final Bundle bundle = new Bundle();
                bundle.putString("mp_message", "Alex likes you :)");
                // The user id is stored as a decimal string, like every other value in this
                // bundle.
                bundle.putString("user_id", String.valueOf(1830159L));
                bundle.putString("activity", NotificationActivityType.LIKE.toString());
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                bundle.putString("id", "5");
                this.activity.sendNotification(bundle);
                return;
            }
            // Covers every action other than 0, negative values included.
            default: {
                this.activity.startActivity(new Intent(this.activity, ShoppingCartActivity.class));
                return;
            }
        }
    }
}
