/*
 * Test click handler that sends sample notifications through the secret test activity. Type 0
 * builds a follow-request bundle and passes it to sendNotification. Any other type sends a comment
 * notification with a fixed id and text.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;

public final class SecretTestActionListener implements View.OnClickListener {
    public final int type;
    public final SecretTestActivity activity;

    public SecretTestActionListener(SecretTestActivity secrettestactivity, int i) {
        this.type = i;
        this.activity = secrettestactivity;
    }

    @Override
    public final void onClick(View view) {
        SecretTestActivity secretTestActivity = this.activity;
        switch (this.type) {
            case 0:
                int defaultIndex = SecretTestActivity.DEFAULT_INDEX;
                Bundle bundle = new Bundle();
                bundle.putString("mp_message", "Alex started following you.");
                // The user id is stored as the text form of a long, matching the other values in
                // the bundle, which are all strings.
                bundle.putString("user_id", String.valueOf(1830159L));
                bundle.putString("category", "FOLLOW_REQUEST");
                bundle.putString("id", "8");
                secretTestActivity.sendNotification(bundle);
                return;
            default:
                int index = SecretTestActivity.DEFAULT_INDEX;
                // Here the fixed long id and message go straight to sendCommentNotification, with
                // no bundle built.
                secretTestActivity.sendCommentNotification(2493187L, "Sam Green commented on the Solaia you just rated");
                return;
        }
    }
}
