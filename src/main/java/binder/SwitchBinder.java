/*
 * Adds a one-row toggle, a title beside a switch, to an adapter. The row's state lives in checked:
 * the switch starts from it, and a SwitchCheckListener writes it back and updates the filter list
 * reached through owner.
 */
package binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.holders.CallbackAdapter;
import app.views.ViewInflater;
import soltator.web.app.R;

public final class SwitchBinder extends AdapterItem {
    public final String title;
    /**
     * Kept in step by SwitchCheckListener, so a newly created holder starts from the latest state.
     */
    public boolean checked;
    public final SwitchOwner owner;

    public SwitchBinder(BaseAdapter2 adapter, String title, boolean checked, CallbackAdapter owner) {
        super(adapter);
        this.title = title;
        this.checked = checked;
        this.owner = owner;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SwitchHolder holder = new SwitchHolder(ViewInflater.inflate(parent, R.layout.binder_switch, parent, false));
        holder.titleView.setText(title);
        // The state is applied before the listener is attached, so setting it here does not fire a
        // change.
        holder.switchView.setChecked(checked);
        holder.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this));
        return holder;
    }

    public static final class SwitchHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final SwitchCompat switchView;

        public SwitchHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(android.R.id.text1);
            switchView = (SwitchCompat) v.findViewById(R.id.binder_switch);
        }
    }

    /**
     * Declares no methods; the listener casts owner to CallbackAdapter to reach its target.
     */
    public interface SwitchOwner {}
}
