package app.cellar;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import soltator.web.app.R;

/**
 * Views of a wine_style_item row. The level badge, rating icon and average rating are also
 * reachable under the names the style list uses for the user's badge, rating and count.
 */
public final class WineStyleHolder {
    public final TextView nameText;
    public final ImageView indicator;
    public final ImageView ratingIcon;
    public final TextView averageRatingText;
    public final TextView statusText;
    public final ProgressBar progress;
    public final ImageView userBadgeView;
    public final ImageView userRatingView;
    public final TextView userCountView;
    public final ProgressBar progressBar;

    public WineStyleHolder(View view) {
        nameText = view.findViewById(R.id.name);
        indicator = view.findViewById(R.id.style_level_indicator);
        ratingIcon = view.findViewById(R.id.rating_icon);
        averageRatingText = view.findViewById(R.id.average_rating);
        statusText = view.findViewById(R.id.status);
        progress = view.findViewById(R.id.progress);
        userBadgeView = indicator;
        userRatingView = ratingIcon;
        userCountView = averageRatingText;
        progressBar = progress;
    }

    /** Shows the level badge when the user has reached a level in this style. */
    public void bind(UserWineStyle userWineStyle) {
        indicator.setVisibility(userWineStyle.getLevel_id() != null ? View.VISIBLE : View.GONE);
    }
}
