/*
 * RecyclerView holder that looks up an item's icon, name and selection views once, so later binds
 * need not search the view tree again; an id missing from the layout leaves its field null.
 */
package app.explorer.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wineexplorer.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView selectionView;

    public ItemViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.selectionView = (ImageView) view.findViewById(R.id.selection);
    }
}
