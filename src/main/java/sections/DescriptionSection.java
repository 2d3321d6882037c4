/*
 * Holds a description text and offers it as one row when it is non-empty. Each bind caps the row
 * at four lines unless the section was built expanded.
 */
package sections;

import java.util.List;

import adapters.BaseAdapter2;
import app.sections.TextRowsSection;

/** A long description; it shows in full only when opened expanded. */
public final class DescriptionSection extends TextRowsSection {
    public final boolean expanded;
    public String text;

    public DescriptionSection(BaseAdapter2 host, boolean expanded) {
        super(host);
        this.expanded = expanded;
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        // A null or empty text adds no row, so the section shows nothing.
        if (text != null && !text.isEmpty()) {
            rows.add(text);
        }
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cap is set on every bind because holders are recycled and may still carry another
        // row's limit.
        holder.text.setMaxLines(expanded ? Integer.MAX_VALUE : 4);
    }
}
