/*
 * Renders the likers of one activity item as a single sentence row. The sentence is built as
 * tagged markup for SpannableTextView and inserted into the liked_it string. Each liker becomes a
 * big-name span carrying its user id, or a "you" span for the viewer. Past four likers the rest
 * collapse into an "others" span. LikesClickListener handles taps on these spans through their
 * ids.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import adapters.BaseAdapter2;

import java.util.ArrayList;

/**
 * Shows the users who liked an activity item.
 */
public final class LikesFeedAdapter extends ActivityActions {

    /**
     * Raw list of LikeBasic entries; bindLikes casts every element.
     */
    public final ArrayList likers = new ArrayList();
    /** The same list as likers. */
    public final ArrayList items = likers;

    public final ActivityItem activityItem;

    public LikesFeedAdapter(BaseAdapter2 baseAdapter, FragmentActivity activity, ActivityItem activityItem) {
        super(activity, baseAdapter);
        this.activityItem = activityItem;
    }

    @Override
    public final ActivityFeedViewHolder createItemViewHolder(ViewGroup parent) {
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment_like_info, parent, false);
        final LikesViewHolder likesViewHolder = new LikesViewHolder(container);

        return likesViewHolder;
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View footer) {
        return null;
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        bindLikes((LikesViewHolder) holder);
    }

    @Override
    public final int getItemCount(){
        // At most one row however many likers there are, and no row when the list is empty.
        return likers.size() > 0 ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindLikes((LikesViewHolder) holder);
    }

    public final void bindLikes(final LikesViewHolder likesViewHolder) {
        likesViewHolder.likesText.setClickable(true);
        final Context context = this.context;
        // The listener reads this adapter's activity item and context at tap time.
        likesViewHolder.likesText.setOnTextClickedListener(new LikesClickListener(this));

        String likeUsers = "";
        for (int i=0;i<likers.size();i++) {
            final LikeBasic likeUser = (LikeBasic) likers.get(i);
            final String likeUserToShow;
            // A liker counts as the viewer only when the like id is nonzero and the user id
            // matches. The viewer's span has no user_id attribute.
            if (likeUser.id != 0 && likeUser.user.getId() == CoreApplication.getCurrentUserId()) {
                likeUserToShow = "<big-name>" + context.getString(R.string.you) +"</big-name>";
            } else {
                likeUserToShow = "<big-name user_id='" + likeUser.user.getId() + "'>" + likeUser.user.getAlias() + "</big-name>";
            }
            // Separators, traced: 1 liker gives A; 2 give A & B; 3 give A, B & C; 4 give A, B, C &
            // D. With 5 or more the sentence is A, B, C, D & N others, and the loop stops at the
            // fifth liker.
            if(i == 0 || likers.size() == 1) {
                likeUsers = likeUsers + likeUserToShow;
            }else if(i == 1 && likers.size() == 2) {
                likeUsers = likeUsers + "<book-light-13> & </book-light-13>" + likeUserToShow;
            }else if(i == 2 && likers.size() == 3) {
                likeUsers = likeUsers + "<book-light-13> & </book-light-13>" + likeUserToShow;
            }else if(i == 3 && likers.size() == 4) {
                likeUsers = likeUsers + "<book-light-13> & </book-light-13>" + likeUserToShow;
            }else if(i <= 3) {
                likeUsers = likeUsers + ", " + likeUserToShow;
            }else if (likers.size() > 4) {
                // The others count uses likes_count when statistics exist, but never less than the
                // loaded list size, and the four names shown are subtracted. For example, 5 loaded
                // with likes_count 12 gives 8 others; likes_count 3 is raised to 5, giving 1.
                final ActivityStatistics statistics = activityItem.statistics;
                int othersCount = statistics != null ? statistics.getLikes_count() : likers.size();
                if (othersCount <= likers.size()) othersCount = likers.size();
                // The others span carries user_id 'others', which LikesClickListener matches to
                // open the full likes list.
                likeUsers = com.android.billingclient.api.h_2.c(likeUsers, "<book-light-13> & </book-light-13><big-name user_id='others'>")
                        .append(othersCount - 4).append(" ").append(context.getString(R.string.others)).append(" </big-name>").toString();
                break;
            }
        }
        likesViewHolder.likesText.setText(context.getString(R.string.liked_it, likeUsers));
    }

    /**
     * Holds the single SpannableTextView of the likes row.
     */
    public static final class LikesViewHolder extends ActivityFeedViewHolder {
        public final SpannableTextView likesText;

        public LikesViewHolder(View container) {
            super(container);
            likesText = container.findViewById(R.id.likes_text_view);
        }
    }
}
