/*
 * Builds a section row, hidden until show() is called, that holds a nested list of three
 * social-network buttons. Each button pairs an icon, a label string and a click listener
 * constructed with this binder. All three are added to the SocialMediaAdapter's items list before
 * that adapter is attached to the row's RecyclerView. The binder keeps an optional
 * ItemSelectionListener taken from the fragment it was given.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks5.ItemSelectionListener;
import app.feed2.SocialMediaAdapter;

import adapters.ListBindAdapter;

import app.views.ViewInflater;

import soltator.web.app.R;

public final class FollowPeopleBinder extends ExpandableBinder {
    /**
     * Stays null unless the fragment passed to the constructor implements ItemSelectionListener,
     * so any reader must allow for null.
     */
    public ItemSelectionListener host;

    public static final class FollowPeopleViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public FollowPeopleViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.social_media);
        }
    }

    public FollowPeopleBinder(ListBindAdapter adapter, FragmentActivity activity, Fragment fragment) {
        // Starts hidden, so getItemCount is 0 until show() is called.
        super(adapter, activity, false);
        if(fragment instanceof ItemSelectionListener)
            host = (ItemSelectionListener)fragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowPeopleViewHolder viewHolder = (FollowPeopleViewHolder) holder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = ViewInflater.inflate(parent, R.layout.follow_people_you_know, parent, false);
        final FollowPeopleViewHolder viewHolder = new FollowPeopleViewHolder(itemView);

        // A new adapter is created for each view holder, so every row this binder creates gets its
        // own button list rather than a shared one.
        final SocialMediaAdapter socialMediaAdapter = new SocialMediaAdapter(activity);

        // Facebook social button
        final SocialMediaAdapter.SocialMediaItem facebookButton =
                new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook,
                        new com.google.android.material.textfield.c_2(this, 11));

        // The adapter's own list is filled in place. The add order, Facebook then Twitter then
        // Gmail, is the order the buttons take in items.
        final ArrayList items = socialMediaAdapter.items;
        items.add(facebookButton);

        // Twitter social button
        final SocialMediaAdapter.SocialMediaItem twitterButton =
                new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter,
                        new com.stripe.android.stripe3ds2.views.a_2(this, 13));

        items.add(twitterButton);

        // Gmail social button
        final SocialMediaAdapter.SocialMediaItem gmailButton =
                new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail,
                        new com.google.android.material.textfield.j_2(this, 9));

        items.add(gmailButton);


        // Attached after the list is filled, so the adapter already holds all three buttons when
        // the RecyclerView first asks for its count.
        viewHolder.recyclerView.setAdapter(socialMediaAdapter);

        return viewHolder;
    }
}
