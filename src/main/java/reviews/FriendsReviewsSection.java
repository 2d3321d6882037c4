package reviews;

import android.view.View;

import adapters.BaseAdapter2;
import app.reviews.ReviewClickListener;
import com.soltator.activities.BaseActivity;

/** The reviews of followed users, in the review tabs' shared list. */
public class FriendsReviewsSection extends ReviewsSection {
    public FriendsReviewsSection(BaseAdapter2 adapter, ReviewsHost host, boolean highlightEnabled) {
        super(adapter, host);
        this.highlightEnabled = highlightEnabled;
    }

    /** Opens all the friends' reviews of the vintage. */
    @Override
    protected View.OnClickListener showAllListener() {
        return new ReviewClickListener((BaseActivity) host, vintageId, userVintageLocalId);
    }
}
