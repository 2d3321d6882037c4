/*
 * One LiveData observer class that serves seven screens: type selects how target and each emitted
 * value are cast and which screen state they update. Types 0 and 1 react to paging load states.
 * Types 2 and 4 take lists for the feed and for search ads. Types 3 and 5 hand values straight to
 * a profile or market screen, and any other type toggles the order history view. A type paired
 * with the wrong target or value type fails at its cast.
 */
package app.callbacks2;

import android.view.View;
import androidx.lifecycle.Observer;

import app.callbacks4.ActivityFeedFragment;
import app.callbacks4.DecisionResponseCallback;
import app.callbacks4.SearchAllSoltatorFragment2;
import app.fragments.MarketFragment;
import app.paging.LoadState;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.RankActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.activities.OrderHistoryParent;

import java.util.List;

public final class SwitchingObserver implements Observer {
    public final int type;
    public final Object target;

    public SwitchingObserver(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // flipToList matters only in the default case, where it is cleared unless the flipper
        // currently shows child 1.
        int flipToList = 1;
        switch (this.type) {
            case 0:
                EngagementClubRatingActivity engagementClubRatingActivity = (EngagementClubRatingActivity) this.target;
                LoadState loadState = (LoadState) obj;
                // RUNNING starts the progress bar and FAILED stops it; any other state leaves both
                // the bar and the failure image untouched.
                if (LoadState.RUNNING.equals(loadState)) {
                    engagementClubRatingActivity.binding.progressBar.startLoading();
                }
                if (LoadState.FAILED.equals(loadState)) {
                    engagementClubRatingActivity.binding.progressBar.stopLoading();
                    // The failed-state image appears only after the progress
                    // bar stops.
                    engagementClubRatingActivity.binding.imageViewFailedState.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 1:
                RankActivity rankActivity = (RankActivity) this.target;
                LoadState loadState2 = (LoadState) obj;
                // Only FAILED has an effect here: it switches the rank screen to its offline
                // state.
                if (LoadState.FAILED.equals(loadState2)) {
                    rankActivity.showOfflineState();
                    return;
                }
                return;
            case 2:
                ActivityFeedFragment activityFeedFragment = (ActivityFeedFragment) this.target;
                List list = (List) obj;
                // Insert the top stories row once, right below the first feed item.
                if (activityFeedFragment.adapter.getItemCount() <= 1 || !ActivityObjectType.topStories.equals(activityFeedFragment.adapter.getItemAt(1).object_type)) {
                    ActivityItem activityItem = new ActivityItem();
                    activityItem.id = 2147483646L;
                    activityItem.object_type = ActivityObjectType.topStories;
                    activityItem.setObject(list);
                    activityFeedFragment.adapter.insertItem(1, activityItem);
                    activityFeedFragment.adapter.notifyItemInserted(1);
                    // The new-posts view appears only when the feed has scrolled more than 500
                    // units down.
                    if (activityFeedFragment.recyclerView.computeVerticalScrollOffset() > 500) {
                        activityFeedFragment.newPostsView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ProfileHostFragment profileHostFragment = (ProfileHostFragment) this.target;
                profileHostFragment.wineClub = (WineClub) obj;
                profileHostFragment.scheduleHeaderUpdate();
                return;
            case 4:
                SearchAllSoltatorFragment2 searchAllSoltatorFragment2 = (SearchAllSoltatorFragment2) this.target;
                List list2 = (List) obj;
                // Empty lists are ignored, and so is a fragment no longer attached to an activity.
                // Otherwise the decision request starts first, and then the helper is marked ready
                // with the same list.
                if (!list2.isEmpty() && searchAllSoltatorFragment2.getActivity() != null) {
                    searchAllSoltatorFragment2.adHelper.loadDecisions(searchAllSoltatorFragment2.getActivity(), list2, new DecisionResponseCallback(searchAllSoltatorFragment2));
                    DecisionAdHelper decisionAdHelper = searchAllSoltatorFragment2.adHelper;
                    decisionAdHelper.decisionsReady = true;
                    decisionAdHelper.decisions = list2;
                    return;
                }
                return;
            case 5:
                MarketFragment.updateMarketList((MarketFragment) this.target, (List) obj);
                return;
            default:
                OrderHistoryParent orderHistoryParent = (OrderHistoryParent) this.target;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // With true, the lock on the parent guards both the check and the switch. If
                    // child 1 is showing, child 0 is shown and setupContent runs; if child 0
                    // already shows, nothing happens, so setupContent does not repeat. False shows
                    // child 1 outside the lock.
                    synchronized (orderHistoryParent) {
                        if (orderHistoryParent.viewFlipper.getDisplayedChild() != 1) {
                            flipToList = 0;
                        }
                        if (flipToList != 0) {
                            orderHistoryParent.viewFlipper.setDisplayedChild(0);
                            orderHistoryParent.setupContent();
                            return;
                        }
                        return;
                    }
                }
                orderHistoryParent.viewFlipper.setDisplayedChild(1);
                return;
        }
    }
}
