/*
 * Serves several unrelated click handlers from one class. The kind passed at construction picks
 * the branch, and the three Object slots are cast to the types that branch expects, so a
 * mismatched pairing fails with a ClassCastException only when the view is clicked. Kind 0 opens
 * the checkout promo-code input, kind 1 resets a search field, kind 2 expands or collapses a
 * region's subregions in a list, kind 3 records an unsure preference choice, and any other kind is
 * passed to N8.e.
 */
package checkout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import database.DatabaseHelper;
import app.fragments.WineStyleLevels;
import app.useranalysis.SectionType2;
import adapters.ExploreResultsAdapter;
import adapters.RegionListAdapter;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.elbevik.R;
import market.PreferenceController;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import io.didomi.sdk.C8;
import io.didomi.sdk.G8;
import io.didomi.sdk.N8;

import org.greenrobot.greendao.Property;

import java.util.List;

public final class CheckoutClickListener implements View.OnClickListener {
    /**
     * 0 to 3 pick the branches below, and any other value reaches the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public CheckoutClickListener(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // CartSummaryView creates this kind with itself, its scroll view and its context.
                CartSummaryView summary = (CartSummaryView) target;
                NestedScrollView scrollView = (NestedScrollView) first;
                Context context = (Context) second;
                summary.getClass();
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                int[] location = new int[2];
                summary.promoFrame.getLocationOnScreen(location);
                // The frame's on-screen Y position becomes the absolute scroll offset: a frame at
                // screen Y 900 gives scrollTo(0, 900).
                scrollView.scrollTo(0, location[1]);
                summary.addPromoButton.setVisibility(View.GONE);
                summary.promoCodeFrame.setVisibility(View.VISIBLE);
                InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View input = summary.promoCodeInput;
                // The value 2 is InputMethodManager.SHOW_FORCED and 0 sets no hide flags; focus is
                // then moved to the input.
                systemService.toggleSoftInputFromWindow(input.getApplicationWindowToken(), 2, 0);
                input.requestFocus();
                return;
            }
            case 1: {
                ExploreResultsAdapter adapter = (ExploreResultsAdapter) target;
                ExploreResultsAdapter.SearchHolder holder = (ExploreResultsAdapter.SearchHolder) first;
                DebouncedAction debouncedAction = (DebouncedAction) second;
                int flagValue = ExploreResultsAdapter.ZERO;
                adapter.getClass();
                // The field, the stored queries and the debounced action are all reset to an empty
                // query.
                holder.searchEdit.setText("");
                adapter.searchedQueries.clear();
                debouncedAction.scheduleCallback("", true);
                return;
            }
            case 2: {
                RegionListAdapter adapter = (RegionListAdapter) target;
                RegionListAdapter.RegionViewHolder holder = (RegionListAdapter.RegionViewHolder) first;
                ViewGroup parentView = (ViewGroup) second;
                int typeCountry = RegionListAdapter.TYPE_COUNTRY;
                adapter.getClass();
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is not bound to a current item, for example during
                // removal, so the click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                RegionListAdapter.RegionItem item = adapter.getItem(adapterPosition);
                int expandedCount = item.expandedCount;
                TextView label = holder.subRegionsView;
                int childCount = item.count;
                // Collapse the expanded subregions
                if (expandedCount > 0) {
                    label.setText(parentView.getContext().getResources().getQuantityString(R.plurals.show_x_subregions, childCount, Integer.valueOf(childCount)));
                    adapter.removeItems(adapterPosition, item.expandedCount);
                    adapter.notifyItemRangeRemoved(adapterPosition + 1, item.expandedCount);
                    item.expandedCount = 0;
                    return;
                }
                // Expand: load the child regions by name and insert them below the parent
                label.setText(parentView.getContext().getResources().getQuantityString(R.plurals.hide_x_subregions, childCount, Integer.valueOf(childCount)));
                // The adapter's smooth scroller is pointed at the parent row before the children
                // are inserted.
                RecyclerView.SmoothScroller smoothScroller = adapter.formatter;
                smoothScroller.setTargetPosition(adapterPosition);
                adapter.recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                QueryBuilder queryBuilder = DatabaseHelper.getRegionDao2().queryBuilder();
                Property parentId = RegionDao.Properties.Parent_id;
                WineStyleLevels.WineStyleLevelEntry parentEntry = item.entry;
                // Children are regions whose Parent_id equals the entry's ownerId, sorted by name
                // in ascending order.
                WhereCondition condition = parentId.eq(parentEntry.ownerId);
                WhereCondition[] conditions = new WhereCondition[0];
                queryBuilder.where(condition, conditions);
                queryBuilder.orderAsc(RegionDao.Properties.Name);
                int index = 0;
                for (Region region : (List<Region>) queryBuilder.list()) {
                    index++;
                    // The index is incremented before use, so the first child goes to
                    // adapterPosition + 1; a parent at 4 gets children at 5, 6, 7.
                    int position = adapterPosition + index;
                    WineStyleLevels.WineStyleLevelEntry existing = (WineStyleLevels.WineStyleLevelEntry) adapter.regionsById.get(region.getId());
                    // A cached entry for the same region id supplies the score and ratings count,
                    // or both default to 0. The type is always INFERRED and the tag comes from the
                    // parent.
                    WineStyleLevels.WineStyleLevelEntry entry = new WineStyleLevels.WineStyleLevelEntry(region.getId(), region.getName(), existing != null ? existing.score : 0.0F, existing != null ? existing.ratingsCount : 0, TypeOf.INFERRED, parentEntry.tag, region.getId());
                    RegionListAdapter.RegionItem newItem = new RegionListAdapter.RegionItem(3, item, 0, entry);
                    // Both lists change under the adapter's lock so their contents stay in step.
                    synchronized (adapter) {
                        adapter.allItems.add(position, newItem);
                        adapter.visibleItems.add(position, newItem);
                    }
                    // Counts the rows actually inserted; the notify call below and the next
                    // collapse both depend on it.
                    item.expandedCount++;
                }
                // If the query finds nothing, zero rows are reported and expandedCount stays 0, so
                // the next click expands again even though the label already shows the hide text.
                adapter.notifyItemRangeInserted(adapterPosition + 1, item.expandedCount);
                return;
            }
            case 3: {
                PreferenceController controller = (PreferenceController) target;
                PreferenceController.PreferenceItemViewHolder itemHolder = (PreferenceController.PreferenceItemViewHolder) first;
                PreferenceController.PreferenceViewHolder holder = (PreferenceController.PreferenceViewHolder) second;
                int index = PreferenceController.DEFAULT_INDEX;
                controller.getClass();
                TrackingEvent2.InteractionType.PREFERENCE_BUTTON_TAPPED.recordFor(SectionType2.PREFERENCE_SUGGESTIONS);
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Unsure Preference");
                // The holder's state becomes 1 together with the flipper showing child 1.
                itemHolder.state = 1;
                holder.flipper.setDisplayedChild(1);
                return;
            }
            default:
                // Any other kind passes its three slots and the clicked view to N8.e.
                N8.e((N8) target, (G8.a_2) first, (C8.c_2) second, view);
                return;
        }
    }
}
