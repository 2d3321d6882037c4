/*
 * ArrayAdapter over a mixed list of HeaderItem and CountryItem rows for the country picker. Each
 * item's class decides its view type, whether it can be tapped, and which binding getView inflates
 * or rebinds. Country rows show CountryItem's toString text, in bold when selected.
 */
package app.ui.dishsearch;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.soltator.views.databinding.CountryItemBinding;
import com.soltator.views.databinding.HeaderItemBinding;

/**
 * Rows of the country picker dialog: HeaderItem section titles and CountryItem countries. Only
 * countries can be picked; the selected one is shown in bold. forWine says the list starts with
 * the top wine producing countries (the caller builds the rows).
 */
public class CountryListAdapter extends ArrayAdapter<Object> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COUNTRY = 1;

    public final boolean forWine;

    public CountryListAdapter(Context context, boolean forWine) {
        // Resource 0 is passed because getView is overridden, so ArrayAdapter never inflates its
        // own layout.
        super(context, 0);
        this.forWine = forWine;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle header and country rows separately, so a convertView
        // handed to getView always comes from the same kind of row; the bind calls rely on that.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a HeaderItem counts as a country row and is cast to CountryItem in
        // getView.
        return getItem(position) instanceof HeaderItem ? TYPE_HEADER : TYPE_COUNTRY;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row, so only country rows can be picked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) instanceof CountryItem;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Object item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (item instanceof HeaderItem) {
            HeaderItemBinding binding = convertView == null
                    ? HeaderItemBinding.inflate(inflater, parent, false)
                    : HeaderItemBinding.bind(convertView);
            binding.tvSectionName.setText(((HeaderItem) item).title);
            return binding.getRoot();
        }
        CountryItemBinding binding = convertView == null
                ? CountryItemBinding.inflate(inflater, parent, false)
                : CountryItemBinding.bind(convertView);
        CountryItem countryItem = (CountryItem) item;
        binding.tvName.setText(countryItem.toString());
        // The typeface is set in both cases because a recycled view may still be bold from the
        // selected country.
        binding.tvName.setTypeface(null, countryItem.selected ? Typeface.BOLD : Typeface.NORMAL);
        return binding.getRoot();
    }
}
