package app.feed2;

/** Rows of a plain text list; ListDiffCallback compares them by text and highlight. */
public final class TextListAdapter {

    private TextListAdapter() {
    }

    public static final class Item {
        public final String text;
        public final boolean highlighted;

        public Item(String text, boolean highlighted) {
            this.text = text;
            this.highlighted = highlighted;
        }
    }
}
