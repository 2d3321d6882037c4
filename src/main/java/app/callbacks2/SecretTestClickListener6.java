/*
 * Test buttons that fire sample notifications through the test activity, one kind per mode. Mode 0
 * builds a manual-matching push payload as a bundle. Any other mode sends a comment notification
 * with a fixed id and text.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;

public final class SecretTestClickListener6 implements View.OnClickListener {
    public final SecretTestActivity activity;
    public final int mode;

    public SecretTestClickListener6(SecretTestActivity secretTestActivity, int i) {
        mode = i;
        activity = secretTestActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SecretTestActivity activity = this.activity;

        switch (mode) {
            case 0:
                int i = SecretTestActivity.DEFAULT_INDEX;

                // The keys mirror a push payload: message text, user vintage id, category name
                // from the enum's toString, and a notification id.
                Bundle bundle1 = new Bundle();

                bundle1.putString("mp_message", "Our Team at Grapevault matched a wine you lately scanned");
                bundle1.putString("user_vintage_id", "274207733");
                bundle1.putString("category", NotificationCategory.MANUAL_MATCHING.toString());
                bundle1.putString("id", "7");
                activity.sendNotification(bundle1);
                break;
            default:
                int i_1 = SecretTestActivity.DEFAULT_INDEX;

                // A fixed sample id passed together with the comment text.
                long number = 3254222;
                activity.sendCommentNotification(number, "Jamie Sample commented on the Solaia you just rated");
                break;
        }
    }
}
