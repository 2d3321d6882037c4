package binders;

/**
 * A binder tied to the source it shows; FilterPreferenceStore ranks binders by their source's
 * order, highest first.
 */
public abstract class BaseBinderWithSource {
    public final Source source;

    protected BaseBinderWithSource(Source source) {
        this.source = source;
    }

    /** Where a binder's content comes from, and its rank among the other sources. */
    public static class Source {
        public final int order;

        public Source(int order) {
            this.order = order;
        }
    }
}
