/*
 * Shows region's name, with the title row only while a region is set. rowClickListener runs on
 * each entry-row bind, so each bind gets a new ClickDispatcher for this section.
 */
package app.sections;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Region;

import java.util.List;

import adapters.BaseAdapter2;
import app.clicks.ClickDispatcher;

/** One region under a title; tapping it opens that region's page. */
public class RegionSection extends TextRowsSection {
    public Region region;

    public RegionSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        // A null region leaves no rows, so the count is 0 and the title is hidden as well.
        if (region != null) {
            rows.add(region.getName());
        }
    }

    @Override
    public View.OnClickListener rowClickListener() {
        return new ClickDispatcher(this, 3);
    }
}
