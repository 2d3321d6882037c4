/*
 * Shows one loading row, inflated from the loading_binder layout, while the section is expanded.
 * It starts hidden, so the owner calls show() to display the row and hide() to remove it. Binding
 * supplies no data, so the row's content comes entirely from the layout.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import adapters.ListBindAdapter;

import soltator.web.app.R;

public final class LoadingBinder extends ExpandableBinder {
    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        protected LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public LoadingBinder(ListBindAdapter adapter, FragmentActivity activity) {
        super(adapter, activity, false);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The inflated view is not attached to the parent; the RecyclerView attaches it itself.
        final View itemView = ViewInflater.inflate(parent, R.layout.loading_binder, parent, false);
        final LoadingViewHolder viewHolder = new LoadingViewHolder(itemView);

        return viewHolder;
    }
}
