/*
 * Binds search results to list rows for one section, reusing each row view's generated binding
 * through the view tag so recycled rows skip inflation. getView fills the wine name and the
 * winery, hides the region, type and unmatched-text views, and loads the label image with Picasso.
 * getItem and getItemId read the same list that getCount sizes, so positions must stay below
 * wines.size().
 */
package app.feed2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.views.databinding.SearchWineItemBinding;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One section of the change-wine list: the wines of one type from the same winery. Each row is a
 * {@link SearchWines}, which the screen's item click listener returns as the picked wine.
 */
public final class WineSectionAdapter extends BaseAdapter {
    public final WineListForChangeWine activity;
    public final List<SearchWines> wines;
    public final WineType wineType;
    public final String wineryName;

    public WineSectionAdapter(WineListForChangeWine activity, List<SearchWines> wines, WineType wineType, String wineryName) {
        this.activity = activity;
        this.wines = wines;
        this.wineType = wineType;
        this.wineryName = wineryName;
    }

    @Override
    public int getCount() {
        return wines.size();
    }

    @Override
    public SearchWines getItem(int position) {
        return wines.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = wines.get(position).wine_id;
        // A result with no wine_id uses its position as the id; for example, the result at
        // position 2 gets id 2.
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchWineItemBinding binding;
        if (convertView == null) {
            binding = SearchWineItemBinding.inflate(activity.getLayoutInflater(), parent, false);
            // The tag stores the binding so that the else branch can take it back from a recycled
            // convertView instead of inflating again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (SearchWineItemBinding) convertView.getTag();
        }
        SearchWines wine = getItem(position);
        binding.winenameTextView.setText(wine.wine_name);
        // An empty winery name on the result falls back to the section's wineryName.
        binding.winerynameTextView.setText(TextUtils.isEmpty(wine.winery_name) ? wineryName : wine.winery_name);
        binding.regionCountry.setVisibility(View.GONE);
        binding.txtRed.setVisibility(View.GONE);
        binding.unmatchedTextMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(wine.wine_label)) {
            // Clearing the drawable keeps a recycled row from still showing the label of the wine
            // it held before.
            binding.wineimage.setImageDrawable(null);
        } else {
            // A label that starts with "//" has no scheme, so "https:" is put in front of it; any
            // other value loads as given.
            String url = wine.wine_label.startsWith("//") ? "https:" + wine.wine_label : wine.wine_label;
            Picasso.get().load(url).into(binding.wineimage);
        }
        return binding.getRoot();
    }
}
