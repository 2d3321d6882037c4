/*
 * Binds one top list entry to a row: its name, an icon chosen by the list's level, and one of two
 * dividers picked by useMainDivider. The row view is inflated once, its views are cached in a
 * TopListViewHolder tag, and they are reused when the list passes back convertView. The click
 * listener sits on the container, and the bound TopList is stored as a tag there.
 */
package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;

import soltator.web.app.R;

public final class TopListRow implements RowItem {
    public final View.OnClickListener onClickListener;
    public final TopList topList;
    /**
     * When true, the row shows the main divider instead of the item divider; it is read on every
     * bind.
     */
    public boolean useMainDivider = false;

    public TopListRow(View.OnClickListener onClickListener, TopList topList) {
        this.onClickListener = onClickListener;
        this.topList = topList;
    }

    @Override
    public final boolean isEnabled() {
        // Disabled as a list item; clicks go to the listener on the container instead.
        return false;
    }

    @Override
    public final int getViewType() {
        return 4;
    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TopListViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_charts_item, parent, false);
            viewHolder = new TopListViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llForTopChartsItem);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtComputationalListName);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imgComputationalListCategory);
            viewHolder.itemDivider = convertView.findViewById(R.id.topChartsItemDivider);
            viewHolder.mainDivider = convertView.findViewById(R.id.topChartsMainDivider);
            // The listener is attached only at inflation, so a recycled view keeps the listener it
            // was inflated with; only the tag set below changes on each bind.
            viewHolder.container.setOnClickListener(onClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((TopListViewHolder) convertView.getTag());
        }

        // Tagging on every bind keeps the container pointing, under the com.facebook.R.id.top key,
        // at the TopList this row now shows.
        viewHolder.container.setTag(com.facebook.R.id.top, topList);
        viewHolder.nameText.setText(topList.getName());

        ImageView icon = viewHolder.icon;
        // Levels 4, 3 and 2 each get their own drawable; any other value, such as 1, 0 or anything
        // above 4, falls through to the coin icon.
        switch (topList.getLevel()) {
            case 4:
                icon.setImageResource(R.drawable.bills);
                break;
            case 3:
                icon.setImageResource(R.drawable.bill);
                break;
            case 2:
                icon.setImageResource(R.drawable.coins);
                break;
            default:
                icon.setImageResource(R.drawable.coin);
                break;
        }

        // Both dividers are set explicitly, so exactly one is visible after each bind and a reused
        // view drops the previous row's choice.
        if (useMainDivider) {
            viewHolder.itemDivider.setVisibility(View.GONE);
            viewHolder.mainDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemDivider.setVisibility(View.VISIBLE);
            viewHolder.mainDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static final class TopListViewHolder {
        public LinearLayout container;
        public TextView nameText;
        public ImageView icon;
        public View itemDivider;
        public View mainDivider;
    }
}
