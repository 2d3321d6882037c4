/*
 * Retrofit callback that fills the comment feed's likes section from a likes request. On a
 * successful response it copies the returned likes. When the activity's item carries a nonzero
 * like id for the current user, it puts that user's like first, inserting a placeholder if the
 * list lacks it. The list then replaces the adapter's items and the adapter is notified. Failures
 * and unsuccessful responses leave the section untouched.
 */
package app.callbacks2;

import app.feed.LikesFeedAdapter;
import app.feed2.ActivityItemSection;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class LikesCallback implements Callback<LikeBasic[]> {
    public final CommentFeedActivity activity;
    
    public LikesCallback(final CommentFeedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final Call<LikeBasic[]> call, final Throwable t) {
    }
    
    @Override
    public final void onResponse(final Call<LikeBasic[]> call, final Response<LikeBasic[]> apiResponse) {
        if (!apiResponse.isSuccessful()) {
            return;
        }
        final ArrayList<LikeBasic> list = new ArrayList<>(100);
        final LikeBasic[] body = apiResponse.body();
        // An empty body skips all reordering, so the section below is cleared to an empty list.
        if (body.length > 0) {
            list.addAll(Arrays.asList(body));
            final ActivityItemBase activityItem = this.activity.activityItem;
            if (activityItem != null && activityItem.user_context != null && activityItem.user_context.getLike_id() != null && this.activity.activityItem.user_context.getLike_id().longValue() != 0L) {
                // The current user's like goes first; add it when the list lacks it
                final Iterator<LikeBasic> iterator = list.iterator();
                boolean b = false;
                while (iterator.hasNext()) {
                    final LikeBasic likeBasic = iterator.next();
                    if (CoreApplication.getCurrentUserId() == likeBasic.user.getId().longValue()) {
                        // Removing from the list while iterating works only because the loop
                        // breaks right after. Continuing to iterate would throw
                        // ConcurrentModificationException. For example, likes [A, B, me] become
                        // [me, A, B].
                        list.remove(likeBasic);
                        list.add(0, likeBasic);
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    // The placeholder carries only the like id from the user context and a user
                    // holding the current user's id. For example, [A, B] becomes [placeholder, A,
                    // B].
                    final LikeBasic likeBasic2 = new LikeBasic();
                    final UserBackend user = new UserBackend();
                    likeBasic2.id = this.activity.activityItem.user_context.getLike_id();
                    user.setId(CoreApplication.getCurrentUserId());
                    likeBasic2.user = user;
                    list.add(0, likeBasic2);
                }
            }
        }
        // If the likes section does not exist yet, the loaded list is dropped.
        final ActivityItemSection likesSection = this.activity.likesSection;
        if (likesSection != null) {
            final LikesFeedAdapter adapter = likesSection.adapter;
            final ArrayList items = adapter.items;
            items.clear();
            items.addAll(list);
            adapter.notifyChanged();
        }
    }
}
