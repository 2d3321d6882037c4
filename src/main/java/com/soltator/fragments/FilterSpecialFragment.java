/*
 * Filters the wine search by two toggles, natural wines and WSA winners, and by an optional WSA
 * year picked from a chip list. updateUi copies the current state from the host's
 * WineExplorerSearch into the switches and the year adapter, then installs listeners that write
 * each change back and post a SearchUpdatedEvent on the default EventBus. onSearchChanged re-runs
 * updateUi whenever the search changes elsewhere. In YearAdapter, position 0 stands for all
 * winners (a null year) and position p maps to years[p - 1].
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.helpers.ExploreApi;
import com.soltator.views.databinding.DividerBinding;

import bindings.FilterSpecialBinding;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.useranalysis.FilterType;

import app.views.ViewInflater;

import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

public class FilterSpecialFragment extends FilterTypeFragment {

    public static final int NO_OFFSET = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView; updateUi dereferences it, so it must only
     * run while the view exists.
     */
    public FilterSpecialBinding binding;

    public YearAdapter yearAdapter;

    /**
     * Can run repeatedly, from onCreateView and from every onSearchChanged.
     */
    public final void updateUi() {

        // Listeners are detached first, so that the setChecked calls below do not fire them and
        // post an event for a state that came from the search itself.
        binding.wsaSwitch.setOnCheckedChangeListener(null);
        binding.naturalSwitch.setOnCheckedChangeListener(null);

        if (callbacks != null) {

            // If the search's year differs from the adapter's current selection, setSelectedYear
            // also writes that year back to the search and posts a SearchUpdatedEvent.
            yearAdapter.setSelectedYear(callbacks.getWineExplorerSearch().getWsa_year());

            binding.wsaSwitch.setChecked(Boolean.TRUE.equals(callbacks.getWineExplorerSearch().getWsa()));
            binding.naturalSwitch.setChecked(Boolean.TRUE.equals(callbacks.getWineExplorerSearch().getNatural()));

            // The year chips are visible only while the WSA filter is on.
            binding.wsaRecyclerView.setVisibility(Boolean.TRUE.equals(callbacks.getWineExplorerSearch().getWsa())
                    ? View.VISIBLE
                    : View.GONE);
        }

        binding.wsaRecyclerView.setAdapter(yearAdapter);

        // Switching WSA on reveals the year list; every change is written to the shared search and
        // broadcast.
        binding.wsaSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                binding.wsaRecyclerView.setVisibility(View.VISIBLE);
            }

            callbacks.getWineExplorerSearch().setWsa(isChecked);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(callbacks.getWineExplorerSearch()));
        });

        // The natural switch writes its state to the search and broadcasts the updated search.
        binding.naturalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            callbacks.getWineExplorerSearch().setNatural(isChecked);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(callbacks.getWineExplorerSearch()));
        });
    }

    /**
     * Re-syncs the controls from the search, with listeners detached during the sync.
     */
    @Override
    public final void onSearchChanged() {
        updateUi();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Same chained lookup as the other filter fragments: every listed child must exist, only
        // four of them are kept in the binding, and missingId names the first one absent.
        View contentView = inflater.inflate(R.layout.fragment_filter_special, container, false);
        int missingId = R.id.divider;
        View divider = ViewBindings.findChildViewById(contentView, R.id.divider);
        if (divider != null) {
            DividerBinding.bind(divider);
            missingId = R.id.natural_image;
            if ((ImageView) ViewBindings.findChildViewById(contentView, R.id.natural_image) != null) {
                missingId = R.id.natural_switch;
                SwitchCompat naturalSwitch = (SwitchCompat) ViewBindings.findChildViewById(contentView, R.id.natural_switch);
                if (naturalSwitch != null) {
                    missingId = R.id.natural_wines;
                    if ((TextView) ViewBindings.findChildViewById(contentView, R.id.natural_wines) != null) {
                        missingId = R.id.wsa_barrier;
                        if ((Barrier) ViewBindings.findChildViewById(contentView, R.id.wsa_barrier) != null) {
                            missingId = R.id.wsa_image;
                            if ((ImageView) ViewBindings.findChildViewById(contentView, R.id.wsa_image) != null) {
                                missingId = R.id.wsa_recycler_view;
                                RecyclerView wsaRecyclerView = (RecyclerView) ViewBindings.findChildViewById(contentView, R.id.wsa_recycler_view);
                                if (wsaRecyclerView != null) {
                                    missingId = R.id.wsa_switch;
                                    SwitchCompat wsaSwitch = (SwitchCompat) ViewBindings.findChildViewById(contentView, R.id.wsa_switch);
                                    if (wsaSwitch != null) {
                                        missingId = R.id.wsa_winner;
                                        if ((TextView) ViewBindings.findChildViewById(contentView, R.id.wsa_winner) != null) {
                                            ConstraintLayout layout = (ConstraintLayout) contentView;
                                            binding = new FilterSpecialBinding(layout, naturalSwitch, wsaRecyclerView, wsaSwitch);

                                            // Create and configure adapter.
                                            yearAdapter = new YearAdapter();

                                            updateUi();

                                            // Tags this fragment as the special filter.
                                            filterType = FilterType.SPECIAL;

                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so that the fragment holds no reference to the destroyed view
        // hierarchy.
        binding = null;
    }

    public final class YearAdapter extends RecyclerView.Adapter<YearViewHolder> {

        /**
         * Fixed-size list in descending order; position p in the adapter shows years[p - 1], so
         * position 1 is 2020.
         */
        public final List<Integer> years = Arrays.asList(2020, 2019, 2018, 2017, 2016);
        /**
         * Null means all winners, which is shown on row 0.
         */
        public Integer selectedYear;

        @NonNull
        @Override
        public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = ViewInflater.inflate(parent, R.layout.item_wsa_year, parent, false);

            YearViewHolder holder = new YearViewHolder(view);
            holder.itemView.setOnClickListener(view1 -> {
                // Row 0 clears the year; any other row p selects years[p - 1], so row 3 selects
                // 2018.
                setSelectedYear(holder.getAdapterPosition() == 0 ? null : years.get(holder.getAdapterPosition() - 1));
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull YearViewHolder holder, int position) {

            if (position == 0) {
                holder.titleView.setText(R.string.all_winners);
            } else {
                holder.titleView.setText(String.valueOf(years.get(position - 1)));
            }

            // The selected row gets the bright text color and the selected chip background; all
            // other rows get the default colors.
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), position == getSelectedPosition() ? R.color.glass_bright : R.color.smoke));

            @DrawableRes int layoutId = position == getSelectedPosition() ? R.drawable.filter_chip_selected_background : R.drawable.filter_chip_background;
            holder.container.setBackgroundResource(layoutId);
        }

        @Override
        public int getItemCount() {
            // One extra row for the all-winners chip in front of the years.
            return years.size() + 1;
        }

        public final int getSelectedPosition() {
            // Maps the selected year to its row: 2018 is at index 2, which gives row 3. A year not
            // in the list gets index -1, which gives row 0, so the all-winners chip is
            // highlighted.
            return selectedYear == null ? 0 : years.indexOf(selectedYear) + 1;
        }

        public final void setSelectedYear(Integer year) {

            // True only when the selection actually changes, whether null to a year, a year to
            // null, or one year to another; selecting the same value again does nothing and posts
            // no event.
            if ((year == null && selectedYear != null)
                    || (year != null && selectedYear == null)
                    || (year != null && !year.equals(selectedYear))) {
                // The old row is captured before the field changes, so both the old and new chips
                // are rebound.
                int previousPosition = getSelectedPosition();
                selectedYear = year;
                notifyItemChanged(previousPosition);
                notifyItemChanged(getSelectedPosition());

                // Writes the new year into the shared search and broadcasts it so that other
                // filters and results refresh.
                WineExplorerSearch search = callbacks.getWineExplorerSearch();
                search.setWsa_year(year);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(search));
            }
        }
    }

    /**
     * Looks up the chip container and its title once, at creation.
     */
    public static final class YearViewHolder extends RecyclerView.ViewHolder {

        public final View container;
        public final TextView titleView;

        public YearViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.container);
            titleView = view.findViewById(com.facebook.R.id.title);
        }
    }
}
