package reviews;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.review.ReviewViewHolder;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import database.DatabaseHelper;

/**
 * One review list of a wine's review tabs (the helpful reviews; subclasses hold the recent and the
 * friends' ones). The tabs adapter fills the fields before each bind; disabled, it has no rows.
 */
public class ReviewsSection extends AdapterItem<ReviewViewHolder> {
    /** The hosting activity; the review rows open their screens from it. */
    public final ReviewsHost host;
    public List<Review> reviews = new ArrayList<>();
    public long vintageId;
    public Long reviewId;
    public Long userVintageLocalId;
    public boolean highlightEnabled;
    public boolean enabled;

    public ReviewsSection(BaseAdapter2 adapter, ReviewsHost host) {
        super(adapter);
        this.host = host;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReviewViewHolder((BaseActivity) host, parent, highlightEnabled);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        holder.bindReview(reviews.get(position), position == reviews.size() - 1, vintage);
    }

    @Override
    public int getItemCount() {
        return enabled && reviews != null ? reviews.size() : 0;
    }
}
