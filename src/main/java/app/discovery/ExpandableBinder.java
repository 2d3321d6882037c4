/*
 * Base for list sections that show either one row or nothing. The expanded flag is seeded by the
 * constructor and drives getItemCount. show() and hide() flip the flag and call notifyChanged only
 * when its value actually changes, so repeated calls send no extra refresh.
 */
package app.discovery;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.ListBindAdapter;

public abstract class ExpandableBinder<T extends RecyclerView.ViewHolder> extends AdapterItem<T> {
    public final ListBindAdapter adapter;
    public final FragmentActivity activity;

    /**
     * Public and writable. Setting it directly skips notifyChanged, unlike show() and hide().
     */
    public boolean expanded;

    public ExpandableBinder(ListBindAdapter adapter, FragmentActivity activity, boolean show) {
        super(adapter);

        this.adapter = adapter;
        this.activity = activity;
        this.expanded = show;
    }

    public final void hide() {
        if (expanded) {
            expanded = false;
            notifyChanged();
        }
    }

    // A single row while expanded, none while hidden
    @Override
    public int getItemCount() {
        return expanded ? 1 : 0;
    }

    public final void show() {
        if (!expanded) {
            expanded = true;
            notifyChanged();
        }
    }
}
