package sections;

import java.util.List;

import adapters.BaseAdapter2;
import app.sections.TextRowsSection;

/** The wine types the page's grape is made into most. */
public final class StyleLevelsSection extends TextRowsSection {
    public List<?> types;

    public StyleLevelsSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (types != null) {
            for (Object type : types) {
                rows.add(entryText(type));
            }
        }
    }
}
