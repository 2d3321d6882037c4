/*
 * Provides a one-row section for a BaseAdapter2 host, showing the your_taste_profile layout while
 * visible is set. The row shows the same content every time, so binding does nothing. Its "tell
 * us" view gets a click listener, built with this section and tag 13, when each holder is created.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class TasteProfileAdapter2 extends AdapterItem {
    public final FragmentActivity activity;
    /**
     * Setting it false makes the section report no rows; the count is read on each getItemCount
     * call.
     */
    public boolean visible = true;

    public TasteProfileAdapter2(adapters.BaseAdapter2 profileAdapterHost, FragmentActivity activity) {
        super(profileAdapterHost);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound, since the row shows the same fixed layout every time.
        TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileViewHolder) holder;
    }

    public static final class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final View tellUsView;

        public TasteProfileViewHolder(View itemView) {
            super(itemView);

            tellUsView = itemView.findViewById(R.id.tell_us_what_you_like);
        }
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TasteProfileViewHolder viewHolder = new TasteProfileViewHolder(
                ViewInflater.inflate(parent, R.layout.your_taste_profile, parent, false));

        // Attached once per created holder, so rebinding never replaces it.
        viewHolder.tellUsView.setOnClickListener(new com.facebook.login.e_2(this, 13));
        return viewHolder;
    }
}
