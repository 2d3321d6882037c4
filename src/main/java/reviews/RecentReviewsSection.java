package reviews;

import adapters.BaseAdapter2;

/** The most recent reviews of the wine, in the review tabs' shared list. */
public class RecentReviewsSection extends ReviewsSection {
    public RecentReviewsSection(BaseAdapter2 adapter, ReviewsHost host) {
        super(adapter, host);
    }
}
