package app.callbacks4;

import android.view.View;

import app.feed2.MentionAdapter;
import app.feed2.PlaceholderDiffCallback;
import androidx.recyclerview.widget.DiffUtil;
import com.soltator.fragments.MentionsFragment;

/**
 * Updates the placeholder state of the mentions adapter.
 * When visible is true, also shows the mentions list and hides the "no users found" view.
 */
public final class MentionsVisibilityTask implements Runnable {

    public final MentionsFragment fragment;
    public final boolean visible;

    public MentionsVisibilityTask(final MentionsFragment fragment, final boolean b) {
        super();
        this.fragment = fragment;
        this.visible = b;
    }

    @Override
    public final void run() {
        // 1. Toggle adapter placeholders using DiffUtil
        final MentionsFragment fragment = this.fragment;
        final MentionAdapter mentionsAdapter = fragment.mentionsAdapter;
        final boolean visible = this.visible;
        // Skipped when the adapter is null or already in the requested state, so no diff is
        // dispatched for a no-op.
        if (mentionsAdapter != null && mentionsAdapter.showPlaceholders != visible) {
            // The flag is stored before the diff is computed and dispatched to the adapter.
            mentionsAdapter.showPlaceholders = visible;
            final PlaceholderDiffCallback placeholderDiffCallback2 = new PlaceholderDiffCallback(mentionsAdapter, this.visible);
            DiffUtil.calculateDiff(placeholderDiffCallback2).dispatchUpdatesTo(mentionsAdapter);
        }
        // 2. If showing mentions, swap visibility: show list, hide empty state
        if (this.visible) {
            // Only the visible case swaps the views. With false, the list and the empty view keep
            // whatever visibility they had.
            fragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
            fragment.binding.noUsersFound.setVisibility(View.GONE);
        }
    }
}
