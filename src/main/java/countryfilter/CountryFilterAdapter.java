/*
 * Adapter for a list of country filter rows: each row gets one inflated filter item layout, and
 * every bind fills its flag, name, badge visibility and opacity from the country list and the
 * shared listener. Each bind also attaches a new CountryItemClickListener that holds this adapter,
 * the country and the holder, so that a tap can toggle that country and redraw its row.
 */
package countryfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.R;

import app.explorer.holders.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists countries with a flag and a name. The listener tells for each country whether its
 * selection badge shows; dimming comes from the listener and is the same for every row.
 */
public final class CountryFilterAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final List<Country> countries;
    public final FilterStateListener listener;

    public interface FilterStateListener {
        ArrayList getSelectedCountries();

        boolean isBadgeVisible(Country country);

        boolean isLocked();

        void toggleSelection(Country country);
    }

    /**
     * The list is stored as given and not copied, so row count and positions follow it directly,
     * and any change to it needs a notify call.
     */
    public CountryFilterAdapter(ArrayList countries, FilterStateListener filterStateListener) {
        this.countries = countries;
        this.listener = filterStateListener;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_binder_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        Country country = this.countries.get(i);
        // This is set on every bind because holders are recycled; a listener left from an earlier
        // bind would still point at the old country.
        itemViewHolder.itemView.setOnClickListener(new CountryItemClickListener(this, country, itemViewHolder));
        itemViewHolder.iconView.setImageDrawable(ViewUtils.getCountryFlagDrawable(itemViewHolder.itemView.getContext(), country.getCode()));
        itemViewHolder.nameView.setText(country.getName());
        if (this.listener.isBadgeVisible(country)) {
            itemViewHolder.selectionView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.selectionView.setVisibility(View.GONE);
        }
        // Locked rows are drawn at half opacity, and the else branch sets full opacity again so
        // that a recycled view does not stay dimmed.
        if (this.listener.isLocked()) {
            itemViewHolder.itemView.setAlpha(0.5f);
        } else {
            itemViewHolder.itemView.setAlpha(1.0f);
        }
    }
}
