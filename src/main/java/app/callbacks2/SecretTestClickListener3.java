/*
 * Click handler for SecretTestActivity buttons, chosen by the index given at construction. Index 0
 * builds a fixed stream-activity comment notification bundle and passes it to sendNotification.
 * Any other index reads a shopping cart id from the screen's input field and opens
 * ShoppingCartActivity for that cart.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.ShoppingCartActivity;

public final class SecretTestClickListener3 implements View.OnClickListener {
    public final int index;
    public final SecretTestActivity activity;

    public SecretTestClickListener3(SecretTestActivity secretTestActivity, int i) {
        this.index = i;
        this.activity = secretTestActivity;
    }

    @Override
    public final void onClick(View view) {
        SecretTestActivity secretTestActivity = this.activity;
        // Only index 0 is special; every other value takes the shopping cart branch.
        switch (this.index) {
            case 0:
                int i3 = SecretTestActivity.DEFAULT_INDEX;
                secretTestActivity.getClass();
                // Every value is stored as a String, numeric ids included, and the enum values are
                // stored as their toString text.
                Bundle bundle = new Bundle();
                bundle.putString("mp_message", "Alex also commented on Donald Trump's review");
                bundle.putString("user_id", String.valueOf(1830159L));
                bundle.putString("activity", NotificationActivityType.ACOMMENT.toString());
                bundle.putString("activity_id", "141798205");
                bundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                bundle.putString("id", "4");
                secretTestActivity.sendNotification(bundle);
                return;
            default:
                int i4 = SecretTestActivity.DEFAULT_INDEX;
                secretTestActivity.getClass();
                try {
                    Intent intent = new Intent(secretTestActivity, ShoppingCartActivity.class);
                    // Long.parseLong rejects empty, non-numeric or padded text; for example, "42"
                    // gives cart id 42L, while " 42" throws.
                    intent.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(secretTestActivity.binding.shoppingCartIdInput.getText().toString()));
                    secretTestActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
