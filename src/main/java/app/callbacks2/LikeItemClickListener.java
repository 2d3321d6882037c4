/*
 * Opens the profile of the user behind a tapped row in the likes list.
 */
package app.callbacks2;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.LikeBasic;

import app.rating.Navigator;

/**
 * Opens the profile of a user who liked, unless it is the current user.
 */
public final class LikeItemClickListener implements AdapterView.OnItemClickListener {
    public final LikesListActivity owner;

    public LikeItemClickListener(LikesListActivity p_) {
        owner = p_;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int idx, long p_id) {
        LikesListActivity self = owner;
        LikeBasic like = (LikeBasic) self.likesListView.getAdapter().getItem(idx);

        // An id of 0 and the signed-in user's own id are both skipped, so a tap on them does
        // nothing.
        if (!(like.user.getId() == 0 || CoreApplication.getCurrentUserId() == like.user.getId())) {
            Navigator.openUserProfile(self, like.user.getId());
        }
    }
}
