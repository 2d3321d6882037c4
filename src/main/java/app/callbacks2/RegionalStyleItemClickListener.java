/*
 * Opens the style detail screen for a tapped row in a country's regional styles list. It passes
 * the style id under object_id and this screen's name under from.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public final class RegionalStyleItemClickListener implements AdapterView.OnItemClickListener {
    public final AllRegionalStylesForCountry country;

    public RegionalStyleItemClickListener(AllRegionalStylesForCountry allregionalstylesforcountry) {
        this.country = allregionalstylesforcountry;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Negative positions are ignored; e.g. a position of -1 does nothing.
        if (i >= 0) {
            AllRegionalStylesForCountry allRegionalStylesForCountry = this.country;
            // The item is read from the list view's own adapter at the tapped position, so that
            // list must be the one that reported the click.
            Object item = allRegionalStylesForCountry.stylesListView.getAdapter().getItem(i);
            // Null items and rows of any other kind are ignored, so only wine style rows open the
            // detail screen.
            if (item != null && (item instanceof UserWineStyle)) {
                UserWineStyle userWineStyle = (UserWineStyle) item;
                Intent intent = new Intent(allRegionalStylesForCountry, StylePageDetailActivity.class);
                intent.putExtra("object_id", userWineStyle.getStyle_id());
                intent.putExtra("from", "AllRegionalStylesForCountry");
                allRegionalStylesForCountry.startActivity(intent);
            }
        }
    }
}
