/*
 * Lists flavor keywords grouped by flavor group, with group headers that expand or collapse to
 * show their keywords. Tapping a keyword appends its name to a review's text. The map's null key
 * holds an always-open group shown under a most-talked-about header at position 0. Every other
 * group starts collapsed and is open while it is in expandedGroups. The count, view-type, group
 * and keyword lookups all walk the map in its iteration order, counting one row per header plus
 * the shown keywords, so all of them must agree on that walk.
 */
package app.feed2;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;
import app.dispatch3.CallbackRouter;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemFlavourBinding;
import com.soltator.views.databinding.ItemMostTalkedAboutHeaderBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FlavourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keywords per group, with the null key holding the header group. Row positions depend on this
     * map's iteration order.
     */
    public final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups;
    public final FlavourSelectionListener listener;
    /**
     * Highest keyword count in any group, and at least 1. Used to scale the keyword circles.
     */
    public final int maxCount;
    /**
     * Groups whose keyword rows are currently shown; header clicks toggle membership.
     */
    public final ArrayList<FlavorGroup> expandedGroups;

    public FlavourAdapter(final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups, final FlavourSelectionListener listener) {
        this.expandedGroups = new ArrayList<FlavorGroup>();

        this.groups = groups;
        // Starting at 1 keeps maxCount positive, so the division in onBindViewHolder stays defined
        // when every count is 0. Optional.get throws on an empty list, so each group needs at
        // least one keyword.
        int n = 1;
        for (final List<FlavorKeywordAndGroup> list : groups.values()) {
            n = Integer.max(n, ((FlavorKeywordAndGroup) list.stream().max(Comparator.comparingInt(new FlavorCountFunction())).get()).flavorKeyword.count);
        }
        this.maxCount = n;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is one header per map entry, plus the null group's keywords, plus the
        // keywords of each expanded group. Example: a null group with 3 keywords, group A expanded
        // with 2, and group B collapsed with 4 give 3 + 3 + 2 = 8 rows.
        int n = 0;
        final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups = this.groups;
        final int n2 = groups.size();
        int n3 = n;
        if (!groups.isEmpty()) {
            if (groups.containsKey(null)) {
                n3 = groups.get(null).size() + 0;
            }
            final Iterator<FlavorGroup> iterator = this.expandedGroups.iterator();
            while (true) {
                n = n3;
                if (!iterator.hasNext()) {
                    break;
                }
                n3 += groups.get(iterator.next()).size();
            }
        }
        return n2 + n;
    }

    @Override
    public int getItemViewType(final int n) {
        final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups = this.groups;
        int n2 = 0;
        // View type 0 is the most-talked-about header, 1 is a group header and 2 is a keyword row.
        // Position 0 is that header whenever a null group exists.
        if (n == 0 && groups.containsKey(null)) {
            return 0;
        }
        // Suppose the 8-row example's map yields the null group, then A, then B. The null group
        // covers positions 0 to 3, A's header is 4 and its keywords are 5 and 6, and B's header is
        // 7. So position 5 reaches 5 < 7 inside A and returns 2.
        for (final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : groups.entrySet()) {
            if (n2 == n) {
                return 1;
            }
            ++n2;
            // collapsed groups contribute only their header row
            if (entry.getKey() != null && !this.expandedGroups.contains(entry.getKey())) {
                continue;
            }
            n2 += entry.getValue().size();
            if (n < n2) {
                return 2;
            }
        }
        // Positions past the last row give Integer.MIN_VALUE, which onBindViewHolder leaves
        // unbound.
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the group whose header sits at the position. Keyword rows, the null group's own
     * header and positions outside the list, such as NO_POSITION, give null.
     */
    public final FlavorGroup getGroupAt(final int n) {
        int n2 = 0;
        for (final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : this.groups.entrySet()) {
            if (n2 == n) {
                return entry.getKey();
            }
            ++n2;
            if (entry.getKey() != null && !this.expandedGroups.contains(entry.getKey())) {
                continue;
            }
            n2 += entry.getValue().size();
        }
        return null;
    }

    /**
     * n2 is advanced past each header before the check, so n - n2 indexes into that group's list.
     * Header positions and out-of-range positions give null. In the 8-row example, position 5
     * yields A's keyword at index 0.
     */
    public final FlavorKeywordAndGroup getKeywordAt(final int n) {
        int n2 = 0;
        final Iterator<Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>>> iterator = this.groups.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry = iterator.next();
            ++n2;
            if (entry.getKey() != null) {
                final ArrayList<FlavorGroup> expandedGroups = this.expandedGroups;
                if (!expandedGroups.contains(entry.getKey())) {
                    continue;
                }
            }
            if (n < entry.getValue().size() + n2) {
                return entry.getValue().get(n - n2);
            }
            n2 += entry.getValue().size();
        }
        return null;
    }

    /**
     * Sums the counts of a group's keywords, giving 0 for a group missing from the map. The header
     * row calls it with null.
     */
    public final int getCountForGroup(final FlavorGroup group) {
        final List<FlavorKeywordAndGroup> list = this.groups.get(group);
        int n = 0;
        if (list != null) {
            final Iterator<FlavorKeywordAndGroup> iterator = list.iterator();
            while (iterator.hasNext()) {
                n += iterator.next().flavorKeyword.count;
            }
        }
        return n;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // The header shows the summed count of the null group's keywords through a format string.
        if (viewHolder.getItemViewType() == 0) {
            ((HeaderViewHolder)viewHolder).binding.header.setText((CharSequence)viewHolder.itemView.getContext().getString(R.string.most_talked_about_header, new Object[] { this.getCountForGroup(null) }));
        }
        else if (viewHolder.getItemViewType() == 1) {
            final FlavorGroup groupAt = this.getGroupAt(n);
            if (groupAt == null) {
                return;
            }
            final FlavourViewHolder flavourViewHolder = (FlavourViewHolder)viewHolder;
            flavourViewHolder.binding.flavourImage.setImageResource(groupAt.getDrawableResourceId());
            final ItemFlavourBinding binding = flavourViewHolder.binding;
            // Scale and style are reset because the recycled holder may last have shown a keyword
            // row, which changes both.
            binding.flavourImage.setScaleX(1.0f);
            binding.flavourImage.setScaleY(1.0f);
            binding.name.setText(groupAt.getStringResourceId());
            binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            binding.name.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(viewHolder.itemView.getContext(), R.font.graphik_medium));
            binding.count.setText((CharSequence)("(" + this.getCountForGroup(groupAt) + ")"));
            binding.chevron.setImageResource(R.drawable.ic_chevron_right_24dp);
            // Clearing any filled-after rotation lets the static rotation show: -90 degrees for an
            // expanded group and 90 for a collapsed one.
            binding.chevron.clearAnimation();
            binding.chevron.setRotation(this.expandedGroups.contains(groupAt) ? -90.0f : 90.0f);
        }
        else if (viewHolder.getItemViewType() == 2) {
            final FlavorKeywordAndGroup group = this.getKeywordAt(n);
            if (group == null) {
                return;
            }
            final FlavourViewHolder flavourViewHolder2 = (FlavourViewHolder)viewHolder;
            flavourViewHolder2.binding.flavourImage.setImageResource(R.drawable.default_circle_indicator_shape);
            final ItemFlavourBinding itemFlavourBinding = flavourViewHolder2.binding;
            itemFlavourBinding.flavourImage.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(viewHolder.itemView.getContext(), group.flavorGroup.getColorResourceId()));
            // The circle grows linearly from 0.25 to 1.0 of full size with the count's share of
            // maxCount. For example, count 40 with maxCount 80 gives 0.5 * 0.75 + 0.25 = 0.625. A
            // NaN or smaller result is clamped to 0.25.
            float scaleX = group.flavorKeyword.count / (float)this.maxCount * 0.75f + 0.25f;
            if (Float.isNaN(scaleX) || scaleX < 0.25f) {
                scaleX = 0.25f;
            }
            itemFlavourBinding.flavourImage.setScaleX(scaleX);
            itemFlavourBinding.flavourImage.setScaleY(scaleX);
            itemFlavourBinding.name.setText((CharSequence)group.flavorKeyword.name);
            TextView textView = itemFlavourBinding.name;
            float n2;
            // Text size steps with the count: under 50 gives 15 sp, 50 to 99 gives 18 sp, and 100
            // or more gives 21 sp. The font turns medium from 50.
            if (group.flavorKeyword.count < 50) {
                n2 = 15.0f;
            }
            else if (group.flavorKeyword.count < 100) {
                n2 = 18.0f;
            }
            else {
                n2 = 21.0f;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n2);
            int n3;
            if (group.flavorKeyword.count < 50) {
                n3 = R.font.graphik_regular;
            }
            else {
                n3 = R.font.graphik_medium;
            }
            itemFlavourBinding.name.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(viewHolder.itemView.getContext(), n3));
            itemFlavourBinding.count.setText((CharSequence)("(" + group.flavorKeyword.count + ")"));
            itemFlavourBinding.chevron.setImageResource(R.drawable.ic_plus_24dp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Only group and keyword rows get a click listener; the header row has none.
        if (n == 0) {
            return new HeaderViewHolder(ItemMostTalkedAboutHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        final FlavourViewHolder flavourViewHolder = new FlavourViewHolder(ItemFlavourBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        // The listener reads the holder's type and position at click time, because recycling
        // changes both after creation.
        flavourViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onSingleClick(final View view) {
                if (flavourViewHolder.getItemViewType() == 1) {
                    final int bindingAdapterPosition = flavourViewHolder.getBindingAdapterPosition();
                    final FlavorGroup group = FlavourAdapter.this.getGroupAt(bindingAdapterPosition);
                    if (group == null) {
                        return;
                    }
                    final boolean contains = FlavourAdapter.this.expandedGroups.contains(group);
                    if (contains) {
                        FlavourAdapter.this.expandedGroups.remove(group);
                        // A group's keyword rows sit right after its header, so the removed or
                        // inserted range starts at the next position and spans the group's size.
                        // expandedGroups is changed first, so the counts the RecyclerView reads
                        // afterwards already match.
                        FlavourAdapter.this.notifyItemRangeRemoved(bindingAdapterPosition + 1, FlavourAdapter.this.groups.get(group).size());
                    }
                    else {
                        FlavourAdapter.this.expandedGroups.add(group);
                        FlavourAdapter.this.notifyItemRangeInserted(bindingAdapterPosition + 1, FlavourAdapter.this.groups.get(group).size());
                    }
                    // Turns the chevron half a turn about its center over 250 ms: 0 to 180 degrees
                    // when expanding and 180 to 0 when collapsing. fillAfter holds the end state
                    // until the next bind clears it.
                    final RotateAnimation rotateAnimation = new RotateAnimation(contains ? 180.0f : 0.0f, contains ? 0.0f : 180.0f, 1, 0.5f, 1, 0.5f);
                    rotateAnimation.setDuration(250L);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    flavourViewHolder.binding.chevron.startAnimation(rotateAnimation);
                }
                else {
                    final int keywordPosition = flavourViewHolder.getBindingAdapterPosition();
                    if (keywordPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener must be a CallbackRouter whose target is a
                    // DecimalReviewFragment. The keyword name is appended to that fragment's
                    // review input through the note sanitizer, and then a flavour-selected
                    // analytics event is logged.
                    final String name = FlavourAdapter.this.getKeywordAt(keywordPosition).flavorKeyword.name;
                    final DecimalReviewFragment fragment = (DecimalReviewFragment) ((CallbackRouter) FlavourAdapter.this.listener).target;
                    final NoteSanitizer sanitizer = NoteSanitizer.getInstance();
                    final EditText editText = fragment.binding.reviewInput.editText;
                    sanitizer.appendToNote(editText, 520, name, true);
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Flavour selected");
                }
            }
        });
        return flavourViewHolder;
    }

    public static final class FlavourViewHolder extends RecyclerView.ViewHolder {
        public final ItemFlavourBinding binding;

        public FlavourViewHolder(final ItemFlavourBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ItemMostTalkedAboutHeaderBinding binding;

        public HeaderViewHolder(final ItemMostTalkedAboutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface FlavourSelectionListener {
    }
}
