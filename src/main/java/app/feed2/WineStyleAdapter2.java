/*
 * Shows each WineStyle as a row with its name. The badge, rating and count views are hidden, and
 * the status text and progress are fixed to an untried state. Rows are recycled through a
 * WineStyleHolder stored in the view tag.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.cellar.WineStyleHolder;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import soltator.web.app.R;

public final class WineStyleAdapter2 extends BaseAdapter {

    public final List<WineStyle> wineStyles;
    public final LayoutInflater inflater;

    public WineStyleAdapter2(final AllWinesStylesActivity activity, final List<WineStyle> wineStyles) {
        this.wineStyles = wineStyles;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wineStyles.size();
    }

    @Override
    public Object getItem(final int i) {
        return wineStyles.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // Every row has id 0, so ids do not distinguish items.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        WineStyleHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.wine_style_item, null);
            holder = new WineStyleHolder(convertView);
            // These views are hidden only at inflation; recycled rows stay hidden because nothing
            // here shows them again.
            holder.userBadgeView.setVisibility(View.GONE);
            holder.userRatingView.setVisibility(View.GONE);
            holder.userCountView.setVisibility(View.GONE);
            convertView.setTag(holder);

        } else {
            holder = (WineStyleHolder) convertView.getTag();
        }

        // The status and progress are reset on every bind, so recycled rows show the same untried
        // state.
        holder.statusText.setText(R.string.you_have_not_tried_this_style_yet);
        holder.progressBar.setProgress(0, false);


        WineStyle wineStyle = wineStyles.get(position);
        // A null entry leaves the recycled row's previous name in place.
        if (wineStyle != null) {
            holder.nameText.setText(wineStyle.getName());
        }

        return convertView;
    }
}
