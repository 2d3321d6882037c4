/*
 * Binds UserVintageUnifiedBackend items into the base adapter's cards. ReviewViewBinder fills each
 * card from the item and the fixed scan source, then the status view and overflow button are
 * hidden. The more button gets a SwitchClickListener carrying action 3 and the bound item.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.clicks2.SwitchClickListener;
import app.rating.ReviewViewBinder;

import com.soltator.activities.AllUserWineStyleVintagesActivity;
import com.soltator.helpers.ScanSource;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import soltator.web.app.R;

public final class UserVintageAdapter extends UserVintageBaseAdapter {
    /**
     * Set from the constructor's highlightYearOfWine argument and passed as the last argument of
     * ReviewViewBinder.bind on every bind.
     */
    public final boolean highlightOwned;

    public UserVintageAdapter(AllUserWineStyleVintagesActivity allUserWineStyleVintagesActivity, long userId, boolean highlightYearOfWine, boolean hasStableIds) {
        // The scan source is always ALL_USER_WINE_STYLE_VINTAGES, whatever the caller is.
        super(allUserWineStyleVintagesActivity, ScanSource.ALL_USER_WINE_STYLE_VINTAGES, userId, hasStableIds);
        highlightOwned = highlightYearOfWine;
    }

    @Override
    public final UserVintageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Prerequisite animations
        AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull UserVintageViewHolder holder, int position) {
        // Every item must be a UserVintageUnifiedBackend, or this cast throws ClassCastException.
        final UserVintageUnifiedBackend userVintage = (UserVintageUnifiedBackend) items.get(position);
        holder.itemView.setTag(userVintage);
        ReviewViewBinder.bind(holder, userVintage, source, null, highlightOwned);

        holder.statusView.setVisibility(View.GONE);

        ImageView imageView = holder.overflowButton;
        imageView.setVisibility(View.GONE);
        // Clearing the listener stops a recycled holder from keeping one set on an earlier bind.
        imageView.setOnClickListener(null);

        // A new listener is made on every bind so that it captures this position's item.
        holder.moreButton.setOnClickListener(new SwitchClickListener(3, this, userVintage));
    }
}
