/*
 * Styles one search facet chip in a filter list. The facet's exact flag picks a highlighted or
 * plain text colour and background, and the ordinal of the facet kind picks the icon. Kind 0 reads
 * the name as a wine type id and shows a glass icon, kind 1 shows a country flag, and kind 10
 * reads the name as a long food id. Kind 4 hides the icon and relabels the chip from a
 * StructureDimension constant, and any other kind hides the icon.
 */
package app.feed2;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.search3.SearchFacet;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;

public final class ExplorerSearchFilterAdapter extends FilterItemAdapter {

    @Override
    public final int getLayoutId() {
        return R.layout.wine_explorer_search_filter_item;
    }

    @Override
    public final void bindFilterItem(FilterItemViewHolder holder, SearchFacet searchFacet) {
        // An exact facet gets the bright label colour and the selected chip background. Any other
        // facet gets smoke text and the plain background.
        if (searchFacet.exact) {
            holder.label.setTextColor(ContextCompat.getColor(this.activity, R.color.glass_bright));
            holder.container.setBackgroundResource(R.drawable.filter_chip_selected_background);
        } else {
            holder.label.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke));
            holder.container.setBackgroundResource(R.drawable.filter_chip_background);
        }
        ImageView imageView = holder.icon;
        // The icon is made visible before the kind is checked. Otherwise a holder that an earlier
        // kind had set to GONE would stay hidden.
        imageView.setVisibility(View.VISIBLE);
        // Integer.parseInt and Long.parseLong throw NumberFormatException on a non-numeric name,
        // and StructureDimension.valueOf throws IllegalArgumentException on an unknown constant.
        // Each of these stops the branch part way through.
        try {
            int ordinal = searchFacet.facet.ordinal();
            String value = searchFacet.name;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    imageView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, value));
                } else if (ordinal == 4) {
                    imageView.setVisibility(View.GONE);
                    // The facet name must spell a StructureDimension constant exactly, and the
                    // chip text is then replaced by that constant's title string.
                    StructureDimension dimension = StructureDimension.valueOf(value);
                    holder.label.setText(dimension.getTitleStringResourceId());
                } else if (ordinal != 10) {
                    imageView.setVisibility(View.GONE);
                } else {
                    // An exact food chip gets the white icon, and a plain one gets the vector
                    // icon. For example, the name "12" becomes 12L for either lookup.
                    imageView.setImageResource(searchFacet.exact ? ViewUtils.getFoodDrawableWhite20(Long.parseLong(value)) : ViewUtils.getFoodDrawableVector20(Long.parseLong(value)));
                }
            } else {
                WineType wineType = WineType.get(Integer.parseInt(value));
                imageView.setImageResource(searchFacet.exact ? ViewUtils.getWineTypeGlassBrightDrawable(wineType) : ViewUtils.getWineTypeSmokeDrawable(wineType));
            }
        } catch (Exception e) {
            // A facet value that cannot be parsed keeps the default icon.
        }
    }

    public ExplorerSearchFilterAdapter(android.app.Activity activity, java.util.List<SearchFacet> facets, ReviewsController.ReviewActionListener listener) {
        super(activity, facets, listener);
    }
}
