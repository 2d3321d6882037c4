package sections;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

import adapters.BaseAdapter2;
import app.sections.TextRowsSection;

/**
 * Plain entries under a title, such as a grape's parents or its other names; on a region page the
 * regions around {@link #region}: its parents, else its sub-regions.
 */
public final class ListSection extends TextRowsSection {
    public List<?> items;
    public RegionBackend region;

    public ListSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (items != null) {
            for (Object item : items) {
                rows.add(entryText(item));
            }
        }
        if (region != null) {
            List<RegionBackend> around = region.parentRegions != null && !region.parentRegions.isEmpty()
                    ? region.parentRegions : region.subRegions;
            if (around != null) {
                for (RegionBackend other : around) {
                    rows.add(other.getName());
                }
            }
        }
    }
}
