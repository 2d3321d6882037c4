/*
 * Starts the find-friends screen from the owning adapter's activity, passing screen index 1, the
 * source name "AnalyzingActivity" and an animation flag as extras.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

public final class FindFriendsClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;

    public FindFriendsClickListener(WineStyleAdapter owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View view) {
        Intent intent = new Intent(owner.activity, FindFriendsActivity.class);
        intent.putExtra("screen", 1);
        intent.putExtra("from", "AnalyzingActivity");
        intent.putExtra("with_animation", true);
        owner.activity.startActivity(intent);
    }
}
