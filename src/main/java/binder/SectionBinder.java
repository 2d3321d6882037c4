/*
 * Adds a one-row section header with a fixed title to an adapter. The title is written when the
 * holder is created and binding does nothing, so a reused holder keeps the text it was created
 * with.
 */
package binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.views.ViewInflater;
import soltator.web.app.R;

public final class SectionBinder extends AdapterItem {
    public final String title;

    public SectionBinder(BaseAdapter2 owner, String title) {
        super(owner);
        this.title = title;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {}

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SectionHolder holder = new SectionHolder(ViewInflater.inflate(parent, R.layout.binder_section, parent, false));
        // Setting the text here rather than in onBindViewHolder works only because the title is
        // final and the item has a single row.
        holder.titleView.setText(title);
        return holder;
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        
        public SectionHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(android.R.id.text1);
        }
    }
}
