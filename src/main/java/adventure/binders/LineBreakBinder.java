/*
 * Provides a line-break row. The holder only wraps the view inflated from line_break_binder_item,
 * and binding uses no item data.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.wine_adventure.R;

public final class LineBreakBinder extends BaseBinder {
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_break_binder_item, parent, false);
        return new LineBreakViewHolder(view);
    }

    /**
     * Nothing to set: the row's look comes entirely from its layout, so a recycled holder needs no
     * reset.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineBreakViewHolder lineBreakViewHolder = (LineBreakViewHolder) holder;
    }

    /**
     * Adds no state; all arguments go straight to BaseBinder.
     */
    public LineBreakBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession) {
        super(adapter, context, fragmentManager, clubSession);
    }

    public static final class LineBreakViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looks up no child views, since nothing in the layout changes after inflation.
         */
        protected LineBreakViewHolder(View itemView) {
            super(itemView);
        }
    }
}
