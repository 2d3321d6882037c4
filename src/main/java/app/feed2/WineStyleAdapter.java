/*
 * Renders UserWineStyle rows. Each row view carries a WineStyleHolder in its tag, every field is
 * reset to a not-yet-rated default, and then the item fills in the style name, the average rating
 * and a progress bar set to the ratings count.
 */
package app.feed2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.cellar.WineStyleHolder;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import soltator.web.app.R;

public final class WineStyleAdapter extends ArrayAdapter<UserWineStyle> {

    public WineStyleAdapter(Context context, List<UserWineStyle> list) {
        super(context, R.layout.wine_style_item, R.id.name, list);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        WineStyleHolder holder;
        // A view with no holder tag is rebuilt through ArrayAdapter with a null convertView, which
        // inflates wine_style_item and sets R.id.name to the item's toString.
        if (view == null || view.getTag() == null) {
            view = super.getView(i, null, viewGroup);
            holder = new WineStyleHolder(view);
            view.setTag(holder);
        } else {
            holder = (WineStyleHolder) view.getTag();
        }
        // A reused view keeps the previous row's values, so every field is reset here. A null
        // item, or one with no ratings, keeps this default.
        holder.indicator.setVisibility(View.GONE);
        holder.nameText.setText("");
        holder.ratingIcon.setVisibility(View.GONE);
        holder.averageRatingText.setVisibility(View.GONE);
        holder.statusText.setText(R.string.you_have_not_tried_this_style_yet);
        holder.progress.setProgress(0, false);
        UserWineStyle userWineStyle = getItem(i);
        if (userWineStyle != null) {
            holder.bind(userWineStyle);
            WineStyle wineStyle = userWineStyle.getWineStyle();
            if (wineStyle != null) {
                holder.nameText.setText(wineStyle.getName());
            }
            // Only a positive average shows the rating. An average of 3.8, for example, is shown
            // as "3.8", while 0 keeps the not-tried text.
            if (userWineStyle.getRatings_average() > 0.0f) {
                holder.ratingIcon.setVisibility(View.VISIBLE);
                holder.averageRatingText.setVisibility(View.VISIBLE);
                holder.averageRatingText.setText(String.valueOf(userWineStyle.getRatings_average()));
                holder.statusText.setText(R.string.your_average_rating);
            }
            // The ratings count is used directly as the progress value, and false sets it without
            // animation.
            holder.progress.setProgress(userWineStyle.getRatings_count(), false);
        }
        return view;
    }
}
