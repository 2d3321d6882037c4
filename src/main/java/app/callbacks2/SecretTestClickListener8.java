package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;

/**
 * Click handler for the test screen; mode 0 sends a sample sign-up reminder, any other mode a bare
 * test notification.
 */
public final class SecretTestClickListener8 implements View.OnClickListener {
    public final SecretTestActivity activity;
    public final int mode;

    public SecretTestClickListener8(SecretTestActivity secretTestActivity, int i) {
        this.activity = secretTestActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("mp_message", "Sign up to keep your ratings safe and see them on every device");
                bundle.putString("id", "11");
                this.activity.sendNotification(bundle);
                return;
            }
            default:
                // An empty bundle: the notification shows the default test message.
                this.activity.sendNotification(new Bundle());
                return;
        }
    }
}
