package callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;
import soltator.web.app.R;

/**
 * A "show all" row below a list that shows only its first items. The click listener expands the
 * list; the row then removes itself, so it can be used once.
 */
public final class ExpandableSection extends AdapterItem<ExpandableSection.ShowAllHolder> {
    /** True while the row is shown; whoever expands the list clears it first. */
    public final AtomicBoolean pending = new AtomicBoolean(true);
    public View.OnClickListener clickListener;

    public ExpandableSection(BaseAdapter2 adapter) {
        super(adapter);
    }

    /** Removes the row at {@code position} once the list below it has been expanded. */
    public final void expand(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public final ShowAllHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllHolder(ViewInflater.inflate(parent, R.layout.show_all_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(ShowAllHolder holder, int position) {
        holder.text.setText(R.string.show_all);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return pending.get() ? 1 : 0;
    }

    public static final class ShowAllHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ShowAllHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.show_all_TextView);
        }
    }
}
