package ku;

/** An adapter behind sort tabs: it names each tab. */
public interface SortableAdapter {
    /** String resource id of the title of the tab at {@code position}; null asks for the adapter's single title. */
    int getTitleResId(Integer position);
}
