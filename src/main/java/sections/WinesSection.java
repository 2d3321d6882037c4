/*
 * Shows a whole list of wines as a single row holding its own nested RecyclerView. The row count
 * stays zero until both expand() has run and an adapter has been assigned, so the section takes no
 * space before the results arrive. The nested list gets the backdrop color on each bind.
 */
package sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.views.BubblesTextureView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * The top wines of the page's style, grape or region. It stays hidden until the explore results
 * fill {@link #adapter} and {@link #expand()} shows them as one nested list.
 */
public final class WinesSection extends AdapterItem<RecyclerView.ViewHolder> {
    public final PageDetailBaseActivity activity;
    public String pageName;
    public BubblesTextureView.Scheme scheme;
    public int backdropColor;
    public app.lists.WineListAdapter adapter;
    public boolean expanded;

    public WinesSection(PageDetailBaseActivity activity, BaseAdapter2 host) {
        super(host);
        this.activity = activity;
    }

    /**
     * The flag alone does not redraw anything; the refresh request is what makes the outer list
     * ask for the new count.
     */
    public void expand() {
        expanded = true;
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // Expanding before the adapter is set still yields zero rows; the row appears on the next
        // refresh once the adapter is non-null.
        return expanded && adapter != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // With nested scrolling off, the inner list takes its full height inside the outer list
        // and the outer list does all the scrolling.
        list.setNestedScrollingEnabled(false);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView list = (RecyclerView) holder.itemView;
        list.setBackgroundColor(backdropColor);
        // The adapter is set only when it differs, because setAdapter resets the inner list's
        // views and scroll state, and every rebind would otherwise do that.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
    }
}
