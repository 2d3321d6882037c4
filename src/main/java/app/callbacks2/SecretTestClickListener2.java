/*
 * Click handler for a test screen that fires sample notifications. Kind 0 sends a comment
 * notification with a fixed id and message. Any other kind builds a Bundle shaped like a push
 * payload for a top list and passes it to sendNotification.
 */
package app.callbacks2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;

public final class SecretTestClickListener2 implements View.OnClickListener {
  public final int kind;
  
  public final SecretTestActivity activity;
  
  public SecretTestClickListener2(SecretTestActivity paramSecretTestActivity, int paramInt) {
    this.kind = paramInt;
    this.activity = paramSecretTestActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    SecretTestActivity secretTestActivity = this.activity;
    switch (this.kind) {
      case 0: {
        int j = SecretTestActivity.DEFAULT_INDEX;
        secretTestActivity.sendCommentNotification(1830159L, "Alex commented on the Solaia you just rated");
        return;
      }
      default: {
        int j = SecretTestActivity.DEFAULT_INDEX;
        Bundle bundle = new Bundle();
        // All three payload values, including the top list flag and id, are put as strings.
        bundle.putString("mp_message", "Check out this nice toplist");
        bundle.putString("top_lists", "1");
        bundle.putString("id", "10");
        secretTestActivity.sendNotification(bundle);
        return;
      }
    } 
  }
}
