/*
 * Supplies one heading row to a sectioned list. It inflates item_section_title, keeps the row's
 * title and subtitle text views in TitleViewHolder, and on each bind writes the strings fixed at
 * construction into them. The host adapter goes only to the AdapterItem base.
 */
package checkout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import com.soltator.elbevik.R;

/** A single heading row of a sectioned list, with an optional subtitle below it. */
public final class TitleItem extends AdapterItem<TitleItem.TitleViewHolder> {
    public final String title;
    public final String subtitle;

    public TitleItem(BaseAdapter2 host, String title, String subtitle) {
        super(host);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself;
        // the parent only supplies the layout params.
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        holder.titleView.setText(title);
        // A missing subtitle hides its view, so a recycled row shows no old text.
        holder.subtitleView.setText(subtitle);
        holder.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // This is always one, so each TitleItem adds exactly one row to its host adapter, whatever
        // the position.
        return 1;
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.section_title);
            subtitleView = view.findViewById(R.id.section_subtitle);
        }
    }
}
