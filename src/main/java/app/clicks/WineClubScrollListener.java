/*
 * Shows or hides the wine club screen's floating button as the list scrolls, and records a sign-up
 * impression for each list position the first time it is seen. Visibility is checked both when
 * scrolling stops and on each scroll step; impressions are recorded only on scroll steps.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.views.KenBurnsButton;

import app.market.bands.ClubInviteBand;

public final class WineClubScrollListener extends RecyclerView.OnScrollListener{
    public final WineClubPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public WineClubScrollListener(WineClubPresentationActivity activity, LinearLayoutManager layoutManager)
    {
        super();
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Visibility is decided only once scrolling has settled.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        final int lastVisible = layoutManager.findLastVisibleItemPosition();
        final WineClubPresentationActivity activity = this.activity;
        // When the first item is visible and isItemBelowTop holds for it, the button is hidden and
        // the header band is marked visible and refreshed.
        if (firstVisible == 0 && activity.isItemBelowTop(firstVisible)) {
            ((KenBurnsButton) this.activity.binding.button).setVisibility(View.GONE);
            final ClubInviteBand headerItem = (ClubInviteBand) this.activity.adapter.items.get(0);
            if (headerItem != null) {
                headerItem.visible = true;
                headerItem.notifyChanged();
            }
        } else if (lastVisible == activity.adapter.getItemCount() - 1 && activity.isItemBelowTop(lastVisible)) {
            ((KenBurnsButton) this.activity.binding.button).setVisibility(View.GONE);
        } else if (firstVisible != 0 || lastVisible != activity.adapter.getItemCount() - 1) {
            ((KenBurnsButton) this.activity.binding.button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int lastVisible = layoutManager.findLastVisibleItemPosition();
        final WineClubPresentationActivity activity = this.activity;
        if (lastVisible == activity.adapter.getItemCount() - 1 && activity.isItemBelowTop(lastVisible)) {
            ((KenBurnsButton) this.activity.binding.button).setVisibility(View.GONE);
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) this.activity.binding.recyclerView).getLayoutManager();
        final WineClubPresentationActivity activity2 = this.activity;
        // With an empty list findFirstVisibleItemPosition returns -1, so the first >= 0 check
        // skips the impression loop.
        final int first = layoutManager.findFirstVisibleItemPosition();
        final int last = layoutManager.findLastVisibleItemPosition();

        // If the last visible position is already recorded, the whole loop is skipped; otherwise
        // every visible position not yet recorded that passes isItemBelowTop is tracked once and
        // added to items.
        if (first >= 0 && !activity2.items.contains(last)) {
            for (int i = first; i <= last; ++i) {
                if (!activity2.items.contains(i) && activity2.isItemBelowTop(i)) {
                    activity2.trackSignupShow(i);
                    activity2.items.add(i);
                }
            }
        }
    }
}
