/*
 * A list item that shows one row per WineClubReason, shaped by two switches set at construction.
 * showIcons puts each reason's icon beside its label. highlightHeader gives the first row a header
 * background and the rest a plain colour. Rows get a click listener built with this item and their
 * holder, and the ReasonSelectionListener is kept as listener.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WineClubReasonsSection;

import app.clicks2.SwitchClickListener;

import com.soltator.jsonModels.WineClubReason;
import com.soltator.elbevik.R;

import androidx.core.content.ContextCompat;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

import java.util.List;

public final class WineClubReasonAdapter extends AdapterItem<RecyclerView.ViewHolder> {
    public final BaseAdapter2 context;
    public final AppCompatActivity activity;
    public final List<WineClubReason> reasons;
    public final WineClubReasonsSection.ReasonSelectionListener listener;
    /**
     * When false, onBindViewHolder leaves compound drawables untouched.
     */
    public final boolean showIcons;
    /**
     * When false, row backgrounds keep whatever the holder already had.
     */
    public final boolean highlightHeader;

    public WineClubReasonAdapter(BaseAdapter2 context, AppCompatActivity activity, List<WineClubReason> reasons, WineClubReasonsSection.ReasonSelectionListener listener, boolean showIcons, boolean highlightHeader) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.reasons = reasons;
        this.listener = listener;
        this.showIcons = showIcons;
        this.highlightHeader = highlightHeader;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder reasonHolder = (ReasonViewHolder) holder;
        // position is local to this item and must be below the list size.
        WineClubReason reason = this.reasons.get(position);
        reasonHolder.label.setText(reason.text);
        if (this.showIcons && reason.iconType != null) {
            // Places the icon's drawable in the left slot of the label.
            reasonHolder.label.setCompoundDrawablesWithIntrinsicBounds(reason.iconType.drawableId, 0, 0, 0);
        } else if (this.showIcons) {
            // Clearing matters because holders are recycled: a row without an icon would otherwise
            // keep the icon of the reason it showed before.
            reasonHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (this.highlightHeader) {
            // Position 0 is the header; both branches set a background so a recycled holder never
            // keeps the other style.
            if (position == 0) {
                reasonHolder.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
            } else {
                // The colour is resolved against activity, so activity must be non-null when
                // highlightHeader is true.
                reasonHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.glass_bright));
            }
        }
    }

    @Override
    public final int getItemCount() {
        List<WineClubReason> list = this.reasons;
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReasonViewHolder reasonViewHolder = new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false));
        // Each holder gets its own listener, built with 13, this item and that holder.
        reasonViewHolder.itemView.setOnClickListener(new SwitchClickListener(13, this, reasonViewHolder));
        return reasonViewHolder;
    }

    public static final class ReasonViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
