/*
 * Shows an array of category names as list rows, each a name between two divider lines. Rows are
 * recycled through a view holder stored in the row's tag. Every bind resets the divider margins
 * and the row padding, because a recycled row still carries the values set for its earlier
 * position.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public final class CategoryAdapter extends BaseAdapter {
    public final String[] categories;
    public final LayoutInflater inflater;
    /**
     * One dip in pixels, given as bottom padding to the last row only.
     */
    public final int bottomPadding;
    /**
     * Fifteen dip in pixels, used as the left and right inset of both dividers except at the
     * list's two ends.
     */
    public final int sideMargin;

    public CategoryAdapter(final AppCompatActivity activity, final String[]
            categories) {
        super();

        this.categories = categories;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.bottomPadding = (int) ViewUtils.dipToPixelNew(activity, 1.0f);
        this.sideMargin = (int) ViewUtils.dipToPixelNew(activity, 15.0f);
    }

    @Override
    public int getCount() {
        return this.categories.length;
    }

    @Override
    public Object getItem(final int position) {
        return this.categories[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup
            parent) {
        final CategoryViewHolder holder;
        View row = view;
        // A recycled row that has no holder tag is not reused; a fresh row is inflated instead.
        if (row != null && row.getTag() != null) {
            holder = (CategoryViewHolder) row.getTag();
        } else {
            row = this.inflater.inflate(R.layout.category_item, null);

            holder = new CategoryViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.txtCategoryName);

            holder.topDivider = row.findViewById(R.id.divider1);
            holder.bottomDivider = row.findViewById(R.id.divider2);

            // The holder keeps the dividers' own LayoutParams objects. Later binds change them in
            // place and reassign them with setLayoutParams so the new margins are laid out.
            holder.topParams = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
            holder.bottomParams = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();

            row.setTag(holder);
        }

        holder.topParams.setMargins(this.sideMargin, 0, this
                .sideMargin, 0);
        holder.bottomParams.setMargins(this.sideMargin, 0, this
                .sideMargin, 0);

        // Example with three rows: row 0 gets a full-width top divider, and row 2 gets a
        // full-width bottom divider plus 1 dip of bottom padding. Row 1 gets inset dividers on
        // both sides. A single row gets both full-width edges.
        if (position == 0) {
            holder.topParams.setMargins(0, 0, 0, 0);
        }

        if (position == this.categories.length - 1) {
            row.setPadding(0, 0, 0, this.bottomPadding);
            holder.bottomParams.setMargins(0, 0, 0, 0);
        } else {
            row.setPadding(0, 0, 0, 0);
        }

        holder.topDivider.setLayoutParams(holder.topParams);
        holder.bottomDivider.setLayoutParams(holder.bottomParams);

        final String name = this.categories[position];

        holder.nameView.setText(name);

        return row;
    }

    public static final class CategoryViewHolder {
        public View topDivider;
        public View bottomDivider;

        public TextView nameView;

        public LinearLayout.LayoutParams bottomParams;
        public LinearLayout.LayoutParams topParams;
    }
}
