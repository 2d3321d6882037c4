/*
 * Mode 0 reads the vintage id field from the test screen's binding. It checks the trimmed text and
 * only then hands the parsed id to VintageDetailsIntentBuilder, which launches the page. Other
 * modes post a fixed like notification.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;
import com.soltator.helpers.VintageDetailsIntentBuilder;

/**
 * Click handler for the test screen; mode 0 opens the wine page of the vintage id typed in, any
 * other mode sends a sample like notification.
 */
public final class SecretTestClickListener9 implements View.OnClickListener {
    public final SecretTestActivity activity;
    public final int mode;

    public SecretTestClickListener9(SecretTestActivity secretTestActivity, int i) {
        this.activity = secretTestActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Surrounding spaces are trimmed first, so " 42 " is accepted as 42.
                String typed = this.activity.binding.vintageId.getText().toString().trim();
                // Input that is empty or holds any non-digit, such as "12a" or "-5", only shows a
                // toast. A minus sign counts as a non-digit here.
                if (TextUtils.isEmpty(typed) || !TextUtils.isDigitsOnly(typed)) {
                    Toast.makeText(this.activity, "Please provide a vintage id", Toast.LENGTH_SHORT).show();
                    return;
                }
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this.activity);
                // Only a string of digits reaches parseLong, because of the check above.
                builder.setVintageId(Long.parseLong(typed));
                builder.launch();
                return;
            }
            default:
                // The user id and message are fixed, and the typed field is not read in this mode.
                this.activity.sendLikeNotification(1830159L, "Alex likes the Solaia you just rated");
                return;
        }
    }
}
