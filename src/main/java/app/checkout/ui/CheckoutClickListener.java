/*
 * Handles clicks for several unrelated lists with one listener whose action code picks the
 * behaviour. Owner, payload and extra are cast to what that case expects, so a mismatched set
 * throws ClassCastException on click. Action 0 opens the wine club FAQ screen, 1 opens a region's
 * detail screen, 2 expands sub-regions in place, and any other value records a positive preference
 * suggestion.
 */
package app.checkout.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.campaign.SubRegionsAdapter;
import app.campaign.CampaignManager;
import app.faq.WineClubFaq;
import app.useranalysis.SectionType2;
import adapters.RegionListAdapter;
import market.PreferenceController;

import com.soltator.helpers.TrackingEvent2;
import com.soltator.jsonModels.SignalInput;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public CheckoutClickListener(final int action, final Object owner, final Object payload, final Object extra) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                WineClubFaqAdapter adapter = (WineClubFaqAdapter) owner;
                WineClubFaq faq = (WineClubFaq) payload;
                WineClubFaqAdapter.WineClubFaqViewHolder holder = (WineClubFaqAdapter.WineClubFaqViewHolder) extra;

                // Logged before the screen opens, tagged with the club id and the FAQ's action
                // name.
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                        "Club ID", adapter.wineClubId,
                        "Type", "Signup",
                        "Page", "Price and payment",
                        "Action", faq.actionName);
                Intent intent = new Intent();
                // The activity is named by a string, so a wrong name fails only when startActivity
                // runs.
                intent.setClassName(holder.itemView.getContext(), "com.soltator.elbevik.activities.WineClubFAQActivity");
                intent.putExtra("wine_club_id", adapter.wineClubId);
                // The cast lets the list travel as a Serializable extra, and it throws if the
                // adapter's list is not Serializable.
                intent.putExtra("WINE_CLUB_FAQS", (Serializable) adapter.faqs);
                intent.putExtra("SELECTED_WINE_CLUB_FAQ", faq);
                holder.itemView.getContext().startActivity(intent);
                return;
            }
            case 1: {
                RegionListAdapter regionListAdapter = (RegionListAdapter) owner;
                RegionListAdapter.RatedItemViewHolder viewHolder = (RegionListAdapter.RatedItemViewHolder) payload;
                ViewGroup parentGroup = (ViewGroup) extra;

                // A holder no longer tied to an adapter row reports NO_POSITION, which getItem
                // cannot use, so the tap is ignored.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                RegionListAdapter.RegionItem regionItem = regionListAdapter.getItem(viewHolder.getAdapterPosition());
                Intent intent = new Intent(parentGroup.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", regionItem.region.id);
                parentGroup.getContext().startActivity(intent);
                return;
            }
            case 2: {
                CampaignManager campaignManager = (CampaignManager) owner;
                CampaignManager.SubRegionsViewHolder subRegionsHolder = (CampaignManager.SubRegionsViewHolder) payload;
                SubRegionsAdapter callback = (SubRegionsAdapter) extra;

                subRegionsHolder.showMoreView.setVisibility(View.GONE);
                List<RegionBackend> regionList = campaignManager.region.subRegions;
                // Created on first use so the addAll below has a list to fill.
                if (callback.regions == null) {
                    callback.regions = new ArrayList<>();
                }

                // A region without a sub-region list adds nothing, but the adapter still redraws.
                if (regionList != null) {
                    callback.regions.addAll(regionList);
                }

                callback.notifyDataSetChanged();
                return;
            }
            default: {
                PreferenceController.PreferenceItemViewHolder itemViewHolder = (PreferenceController.PreferenceItemViewHolder) payload;
                PreferenceController.PreferenceViewHolder preferenceViewHolder = (PreferenceController.PreferenceViewHolder) extra;

                TrackingEvent2.InteractionType.PREFERENCE_BUTTON_TAPPED.recordFor(SectionType2.PREFERENCE_SUGGESTIONS);
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Positive Preference");
                // Queues a background signal with the item's signal type and its target's object
                // id as a Long.
                SendSignalWorker.Enqueuer.enqueueSignal(view.getContext(), new SignalInput(itemViewHolder.signalType, Long.valueOf(itemViewHolder.target.objectId)));
                // Stored state 1 and switcher child 1 are set together so the holder's state and
                // its shown view agree.
                itemViewHolder.state = 1;
                preferenceViewHolder.viewSwitcher.setDisplayedChild(1);
                return;
            }
        }
    }
}
