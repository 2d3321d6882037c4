/*
 * Shows an expandable list of countries, regions and sub-regions, each with the user's rating.
 * Rows are RegionItem objects held in two parallel lists: setItems fills both identically and
 * removeItems trims both at the same index, while RecyclerView sees only visibleItems. Each row's
 * view type comes from BitmaskHelper.ordinal of its type and selects a country, region or
 * rated-item holder, which the static bindCountry and bindRegion fill. Row clicks go to listener
 * classes that receive this adapter and the holder. On attach, the adapter adds a sticky-header
 * decoration and a region-header decoration to the list.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.BitmaskHelper;
import app.fragments.WineStyleLevels;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Matches view type 0, which getItemViewType returns for any ordinal other than 1 or 2.
     */
    public static final int TYPE_COUNTRY = 0;
    /**
     * Holds every row, including hidden ones, while visibleItems holds what the list shows. Both
     * contain RegionItem objects.
     */
    public final ArrayList allItems;
    public final ArrayList visibleItems;
    /**
     * The user's region entries keyed by ownerId, filled once from the constructor argument. When
     * two entries share an ownerId, the later one overwrites the earlier.
     */
    public final HashMap regionsById;
    public final SnapLayoutManager formatter;
    /**
     * Set in onAttachedToRecyclerView; null before that.
     */
    public RecyclerView recyclerView;

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView regionsInView;
        public final TextView countView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.regionsInView = (TextView) itemView.findViewById(R.id.regions_in);
            this.countView = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final Chip avgRatingChip;
        public final TextView ratingsView;
        public final TextView notRatedView;
        public final TextView subRegionsView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.avgRatingChip = (Chip) itemView.findViewById(R.id.avg_rating);
            this.ratingsView = (TextView) itemView.findViewById(R.id.ratings);
            this.notRatedView = (TextView) itemView.findViewById(R.id.not_yet_rated);
            this.subRegionsView = (TextView) itemView.findViewById(R.id.sub_regions);
        }
    }

    /**
     * Rated-item rows use the same item_region layout as RegionViewHolder but have no sub-region
     * link, so bindRegion receives null for it.
     */
    public static final class RatedItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final Chip avgRatingChip;
        public final TextView ratingsView;
        public final TextView notRatedView;

        public RatedItemViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.avgRatingChip = (Chip) itemView.findViewById(R.id.avg_rating);
            this.ratingsView = (TextView) itemView.findViewById(R.id.ratings);
            this.notRatedView = (TextView) itemView.findViewById(R.id.not_yet_rated);
        }
    }

    /**
     * Lets DiffUtil compare two RegionItem lists; two rows count as the same item when their entry
     * ids match.
     */
    public static final class RegionDiffCallback extends DiffUtil.Callback {
        public final List<RegionItem> newItems;
        public final List<RegionItem> oldItems;

        public RegionDiffCallback(ArrayList newItems, ArrayList oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // RegionItem does not override equals, so contents count as the same only when both
            // positions hold the very same object. A rebuilt item with equal fields is reported as
            // changed.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RegionItem oldItem = oldItems.get(oldItemPosition);
            RegionItem newItem = newItems.get(newItemPosition);
            return oldItem.entry.id == newItem.entry.id;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returns DiffUtil's default of no payload, so changed rows are rebound in full.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }
    }

    /**
     * One row of the list. type is a bitmask read through BitmaskHelper. parent links a row to the
     * row it sits under, and the header decoration shows that parent's name. count is the number
     * shown as a country's region count or a region's sub-region count.
     */
    public static final class RegionItem {
        public final int type;
        public final RegionItem parent;
        public int position;
        public final int count;
        public final WineStyleLevels.WineStyleLevelEntry entry;
        /** The region the row stands for (its entry: the id is the region's). */
        public final WineStyleLevels.WineStyleLevelEntry region;
        /** How many of its sub-regions are shown below it now; 0 while collapsed. */
        public int expandedCount;

        public RegionItem(int type, RegionItem parent, int count, WineStyleLevels.WineStyleLevelEntry entry) {
            // region and entry refer to the same object.
            this.region = entry;
            this.type = type;
            this.parent = parent;
            this.count = count;
            this.entry = entry;
        }

        /** The region this row shows (its entry). */
        public WineStyleLevels.WineStyleLevelEntry getRegion() {
            return entry;
        }
    }

    /**
     * Only the rating map is filled here; the rows themselves arrive later through setItems.
     */
    public RegionListAdapter(Context context, ArrayList ownedRegions) {
        this.allItems = new ArrayList(100);
        this.visibleItems = new ArrayList(100);
        this.regionsById = new HashMap();
        Iterator iterator = ownedRegions.iterator();
        while (iterator.hasNext()) {
            WineStyleLevels.WineStyleLevelEntry entry = (WineStyleLevels.WineStyleLevelEntry) iterator.next();
            this.regionsById.put(entry.ownerId, entry);
        }
        this.setHasStableIds(true);
        this.formatter = new SnapLayoutManager(context);
    }

    /**
     * Puts the country name into the regions_in_x string, parses the result as HTML, and shows the
     * flag for entry.tag as the start drawable.
     */
    public static void bindCountry(Context context, RegionItem item, TextView regionsInView, TextView countView) {
        regionsInView.setText(Html.fromHtml(context.getString(R.string.regions_in_x, new Object[]{item.entry.name})));
        regionsInView.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, item.entry.tag), null, null, null);
        countView.setText(context.getString(R.string._count, new Object[]{item.count}));
    }

    /**
     * subRegionsView is null for rated-item rows, which then skip the sub-region link. Otherwise
     * the link shows only when count is above 0; for example, count 3 uses the plural for 3. The
     * ratings count, chip and not-rated label are set on every bind because holders are recycled.
     */
    public static void bindRegion(Context context, RegionItem item, TextView nameView, TextView subRegionsView, TextView ratingsView, TextView notRatedView, Chip avgRatingChip) {
        if (subRegionsView != null) {
            if (item.count > 0) {
                subRegionsView.setVisibility(View.VISIBLE);
                Resources resources = context.getResources();
                int i = R.plurals.show_x_subregions;
                int i_ = item.count;
                subRegionsView.setText(resources.getQuantityString(i, i_, new Object[]{i_}));
            } else {
                subRegionsView.setVisibility(View.GONE);
            }
        }
        WineStyleLevels.WineStyleLevelEntry entry = item.entry;
        if (entry.ratingsCount > 0) {
            Resources resources = context.getResources();
            int i = R.plurals.x_ratings;
            int i_ = entry.ratingsCount;
            ratingsView.setText(resources.getQuantityString(i, i_, new Object[]{i_}));
            ratingsView.setVisibility(View.VISIBLE);
            notRatedView.setVisibility(View.GONE);
            avgRatingChip.setText(TextUtils.getRatingString(entry.score));
            avgRatingChip.setVisibility(View.VISIBLE);
        } else {
            ratingsView.setVisibility(View.GONE);
            notRatedView.setVisibility(View.VISIBLE);
            avgRatingChip.setVisibility(View.GONE);
        }
        nameView.setText(entry.name);
    }

    @Override
    public final synchronized int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final synchronized long getItemId(int position) {
        // The entry id serves as the stable id, the same key that areItemsTheSame compares.
        return getItem(position).entry.id;
    }

    @Override
    public final int getItemViewType(int position) {
        RegionItem item = getItem(position);
        // Ordinal 1 maps to a region row, 2 to a rated-item row, and anything else to a country
        // row, matching the cases in onCreateViewHolder and onBindViewHolder.
        int itemType = BitmaskHelper.ordinal(item.type);
        return (itemType == 1) ? 1 : (itemType == 2) ? 2 : 0;
    }

    public final synchronized RegionItem getItem(int position) {
        // Reads from visibleItems, so a position is a position in the shown list, not in allItems.
        return (RegionItem) this.visibleItems.get(position);
    }

    // Removes the given number of items that directly follow the item at start
    public final void removeItems(int start, int count) {
        // Removing at start + 1 each time lets the next row shift into that slot, so count passes
        // take out the count rows after start. Both lists use the same index.
        for (int i = 0; i < count; i++) {
            this.allItems.remove(start + 1);
            this.visibleItems.remove(start + 1);
        }
    }

    public final synchronized void setItems(List<RegionItem> items) {
        // Both lists receive the same rows in the same order, which lets removeItems use one index
        // for both.
        this.allItems.clear();
        this.visibleItems.clear();
        this.allItems.addAll(items);
        this.visibleItems.addAll(items);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Both decorations draw over this list; RegionHeaderDecoration reads rows through this
        // adapter.
        recyclerView.addItemDecoration(new StickyHeaderDecoration());
        recyclerView.addItemDecoration(new RegionHeaderDecoration());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RegionItem item = getItem(position);
        // The holder's view type is the one it was created with, so each cast matches the holder
        // class made in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case 1:
                RegionViewHolder regionViewHolder = (RegionViewHolder) viewHolder;
                bindRegion(viewHolder.itemView.getContext(), item, regionViewHolder.nameView,
                        regionViewHolder.subRegionsView, regionViewHolder.ratingsView, 
                        regionViewHolder.notRatedView, regionViewHolder.avgRatingChip);
                break;
            case 2:
                RatedItemViewHolder ratedViewHolder = (RatedItemViewHolder) viewHolder;
                bindRegion(viewHolder.itemView.getContext(), item, ratedViewHolder.nameView, 
                        null, ratedViewHolder.ratingsView, ratedViewHolder.notRatedView, 
                        ratedViewHolder.avgRatingChip);
                break;
            case 0:
                CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
                bindCountry(viewHolder.itemView.getContext(), item, countryViewHolder.regionsInView, 
                        countryViewHolder.countView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                RegionViewHolder regionHolder = new RegionViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false)
                );
                // Region rows get two handlers, one for the row and one for its sub-region link.
                // Each handler receives the adapter, the holder and the parent list.
                regionHolder.itemView.setOnClickListener(new app.listeners3.ClickHandler(4, this, regionHolder, parent));
                regionHolder.subRegionsView.setOnClickListener(new checkout.CheckoutClickListener(2, this, regionHolder, parent));
                holder = regionHolder;
                break;
            case 2:
                holder = new RatedItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false)
                );
                // Rated-item rows reuse item_region and get only a row click handler.
                holder.itemView.setOnClickListener(new app.checkout.ui.CheckoutClickListener(1, this, holder, parent));
                break;
            default:
                holder = new CountryViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false)
                );
                holder.itemView.setOnClickListener(new CountryClickListener(this, (CountryViewHolder) holder));
        }
        return holder;
    }
}
