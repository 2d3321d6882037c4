package reviews;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.review.ReviewViewHolder;
import app.reviews.ReviewLaunchParams;
import app.search3.ClickHandler;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import database.DatabaseHelper;
import soltator.web.app.R;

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
        // The tabs show one review at a time, each with the link to all of the wine's reviews.
        View showAll = holder.itemView.findViewById(R.id.show_all);
        showAll.setVisibility(View.VISIBLE);
        showAll.setOnClickListener(showAllListener());
    }

    /** Opens every review of the vintage, with the user's own when there is one. */
    protected View.OnClickListener showAllListener() {
        return new ClickHandler(new ReviewLaunchParams((BaseActivity) host, userVintageLocalId, vintageId, null), 3);
    }

    @Override
    public int getItemCount() {
        return enabled && reviews != null ? reviews.size() : 0;
    }
}
