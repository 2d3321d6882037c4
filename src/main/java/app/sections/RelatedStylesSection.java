/*
 * Lists the name of each related style, under the title row when titleRes is set.
 */
package app.sections;

import com.soltator.databasemanager.vivinomodels.WineStyleRelated;

import java.util.List;

import adapters.BaseAdapter2;

/** Styles related to the page's style. */
public class RelatedStylesSection extends TextRowsSection {
    public List<WineStyleRelated> styles;

    public RelatedStylesSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (styles != null) {
            for (WineStyleRelated related : styles) {
                // Entries that have no related style are skipped. Three entries with one missing
                // give two rows, and if every entry is missing the section, title included,
                // disappears.
                if (related.getRelatedStyle() != null) {
                    rows.add(related.getRelatedStyle().getName());
                }
            }
        }
    }
}
