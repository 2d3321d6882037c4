package labels;

/** Shared query objects over the local database. */
public final class DaoSupport {
    public static final LabelQueries labelRepository = new LabelQueries();

    private DaoSupport() {
    }
}
