package app.sections;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import adapters.BaseAdapter2;

/** Grapes under a title. Style pages set {@link #grapes}, region pages {@link #items}. */
public class GrapeSection extends TextRowsSection {
    public List<Grape> grapes;
    public List<Grape> items;

    public GrapeSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        List<Grape> shown = items != null ? items : grapes;
        if (shown != null) {
            for (Grape grape : shown) {
                rows.add(grape.getName());
            }
        }
    }
}
