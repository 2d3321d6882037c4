package reviews;

import adapters.BaseAdapter2;

/** The reviews of followed users, in the review tabs' shared list. */
public class FriendsReviewsSection extends ReviewsSection {
    public FriendsReviewsSection(BaseAdapter2 adapter, ReviewsHost host, boolean highlightEnabled) {
        super(adapter, host);
        this.highlightEnabled = highlightEnabled;
    }
}
