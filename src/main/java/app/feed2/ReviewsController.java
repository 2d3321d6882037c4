/*
 * Shows one chip per SearchFacet in the list it is given. Each bind sets the chip's label to the
 * facet's name, leaves colours and icon to the subclass through bindFilterItem, and attaches an
 * ActionClickListener2 that holds the facet and the holder. The subclass also chooses the chip
 * layout through getLayoutId, and FilterItemViewHolder looks up its views by id in that layout.
 * The list is kept as passed rather than copied, so changes made to it elsewhere show only after a
 * notify.
 */
package app.feed2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.search3.SearchFacet;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * A row of facet chips (the active search filters). A tap flips the facet's selection, redraws its
 * chip and tells the listener.
 */
public abstract class ReviewsController extends RecyclerView.Adapter<ReviewsController.FilterItemViewHolder> {

    /** Told when facets change or one is tapped. */
    public interface ReviewActionListener {
        void onFacetsChanged(List<SearchFacet> facets);

        void onFacetClicked(SearchFacet facet);
    }

    public final Activity activity;
    public final List<SearchFacet> facets;
    public final ReviewActionListener listener;

    public ReviewsController(Activity activity, List<SearchFacet> facets, ReviewActionListener listener) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.facets = facets != null ? facets : new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Inflated for every chip; it has to contain filter_container, filter_icon and filter_label,
     * or those holder fields are null.
     */
    public abstract int getLayoutId();

    /** Draws the chip of one facet (colours and icon). */
    public abstract void bindFilterItem(FilterItemViewHolder holder, SearchFacet facet);

    /** Draws a facet's chip, its name first. */
    public void bindFacet(FilterItemViewHolder holder, SearchFacet facet) {
        // The name is set before the subclass draws, so a subclass may still replace the text.
        holder.label.setText(facet.name);
        bindFilterItem(holder, facet);
    }

    @Override
    public int getItemCount() {
        return facets.size();
    }

    @NonNull
    @Override
    public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored; every chip gets the same holder class.
        return new ReviewItemListener(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
        SearchFacet facet = facets.get(position);
        bindFacet(holder, facet);
        // A new listener is set on every bind, so a recycled holder always acts on the facet of
        // its current position.
        holder.itemView.setOnClickListener(new ActionClickListener2(1, this, facet, holder));
    }

    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView icon;
        public final TextView label;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            // findViewById gives null for any id the inflated layout lacks.
            container = itemView.findViewById(R.id.filter_container);
            icon = itemView.findViewById(R.id.filter_icon);
            label = itemView.findViewById(R.id.filter_label);
        }
    }

    /** The holder of one chip. */
    public static final class ReviewItemListener extends FilterItemViewHolder {
        public ReviewItemListener(View itemView) {
            super(itemView);
        }
    }
}
