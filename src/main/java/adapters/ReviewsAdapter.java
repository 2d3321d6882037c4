package adapters;

import java.util.List;

/** The reviews of a wine's log section: items is the list the review section renders. */
public final class ReviewsAdapter {
    public final List<Object> items;

    @SuppressWarnings("unchecked")
    public ReviewsAdapter(List<?> items) {
        this.items = (List<Object>) items;
    }
}
