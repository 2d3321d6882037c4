/*
 * Shows mention suggestions in a RecyclerView backed by MentionAdapter. Callers push state through
 * setMentions, setQuery and setCompactMode or setActive. The setters that touch the view return
 * early until the fragment is added, and they post their work to the RecyclerView so it runs on
 * the UI thread. State kept in fields, such as mentions and compactMode, is applied again when
 * onCreateView builds a new adapter. A touch listener stops the enclosing swipe view from taking
 * over gestures that start on the list.
 */
package com.soltator.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.soltator.jsonModels.BasicUser;
import com.soltator.views.R;
import com.soltator.views.databinding.FragmentMentionsBinding;

import java.util.List;

import app.feed2.MentionAdapter;
import app.feed2.PlaceholderDiffCallback;

import decoration.ItemDividerDecoration;

import app.dispatch3.ListenerTaskRunnable;

import app.callbacks4.MentionsVisibilityTask;

public class MentionsFragment extends Fragment {

    public FragmentMentionsBinding binding;
    public MentionAdapter mentionsAdapter;
    public List<BasicUser> mentions;

    /**
     * Mirrors the adapter's placeholder mode; onCreateView copies it into showPlaceholders.
     */
    public boolean compactMode;

    /**
     * adapterListener and showDividers must be set before onCreateView, which passes both to the
     * adapter constructor.
     */
    public MentionAdapter.MentionListener adapterListener;
    public boolean showDividers;


    public final void setCompactMode(boolean compactMode) {
        // When the fragment is not added, the whole call is ignored, including the field update,
        // so a later onCreateView does not pick up this value.
        if (!isAdded()) {
            return;
        }
        this.compactMode = compactMode;
        binding.mentionsRecyclerView.post(new MentionsVisibilityTask(MentionsFragment.this, compactMode));
    }

    /** The text typed after "@"; null once a mention is inserted, which also clears the list. */
    public String query;

    public final void setQuery(String query) {
        this.query = query;
        // Only a null query changes state: it drops the stored mentions and empties the adapter if
        // one exists. A non-null query is only stored.
        if (query == null) {
            mentions = null;
            if (mentionsAdapter != null) {
                mentionsAdapter.setUsers(null);
            }
        }
    }

    /** An active fragment waits for the next search: it shows loading rows until results come. */
    public final void setActive(boolean active) {
        setCompactMode(active);
    }

    public final void setMentions(List<BasicUser> mentions) {
        // As in setCompactMode, mentions passed while the fragment is not added are dropped rather
        // than kept for later.
        if (!isAdded()) {
            return;
        }
        this.mentions = mentions;
        binding.mentionsRecyclerView.post(new ListenerTaskRunnable(15, MentionsFragment.this, mentions));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMentionsBinding.inflate(inflater, container, false);
        // A fresh adapter is built on each view creation, so the stored mentions and compactMode
        // are applied to it here.
        mentionsAdapter = new MentionAdapter(adapterListener, showDividers);
        if (mentions != null) {
            mentionsAdapter.setUsers(mentions);
        }
        // switch placeholders only on change and dispatch the resulting diff
        if (mentionsAdapter.showPlaceholders != compactMode) {
            mentionsAdapter.showPlaceholders = compactMode;
            DiffUtil.calculateDiff(new PlaceholderDiffCallback(mentionsAdapter, compactMode)).dispatchUpdatesTo(mentionsAdapter);
        }
        // The glass divider drawable is drawn between rows through an item decoration added before
        // the adapter is set.
        ItemDividerDecoration searchDividerItemDecoration = new ItemDividerDecoration(getContext());
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.glass_divider);
        searchDividerItemDecoration.setDivider(divider);
        binding.mentionsRecyclerView.addItemDecoration(searchDividerItemDecoration);
        binding.mentionsRecyclerView.setAdapter(mentionsAdapter);
        binding.mentionsRecyclerView.setOnTouchListener((v, event) -> {
            // Stops the enclosing swipe view from intercepting touches on the list
            ViewParent parent;
            parent = v.getParent();
            // Walks up the ancestors until it finds addReviewSwipeView. If there is none, the walk
            // ends at the root and nothing is changed.
            while (parent instanceof ViewGroup) {
                ViewGroup viewgroup = (ViewGroup) parent;
                if (viewgroup.getId() == R.id.addReviewSwipeView) {
                    viewgroup.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                parent = viewgroup.getParent();
            }
            // Returning false leaves the touch to the RecyclerView, so its own scrolling still
            // works.
            return false;
        });

        return binding.getRoot();
    }
}
