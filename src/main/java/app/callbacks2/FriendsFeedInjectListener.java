/*
 * Context-available listener that triggers injection on the friends feed activity by calling its
 * inject() as soon as the activity's context is available.
 */
package app.callbacks2;

import android.content.Context;

import com.soltator.activities.Hilt_FriendsFeedActivity;

public final class FriendsFeedInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_FriendsFeedActivity activity;
  
  public FriendsFeedInjectListener(Hilt_FriendsFeedActivity paramHilt_FriendsFeedActivity) {
    this.activity = paramHilt_FriendsFeedActivity;
  }
  
  @Override
  public final void onContextAvailable(Context paramContext) {
    this.activity.inject();
  }
}
