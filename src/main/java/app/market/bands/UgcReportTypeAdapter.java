/*
 * A list item that shows one row per report type, labelled with the type's description. Rows come
 * from the report type layout, each with a click listener built with this item and its holder. The
 * behaviour passed in is kept as the ReportOptions listener, and a null list yields no rows.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.UgcReportAdapter;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

import java.util.List;

public final class UgcReportTypeAdapter extends AdapterItem<RecyclerView.ViewHolder> {
    public final BaseAdapter2 context;
    public final UgcReportAdapter.ReportOptions listener;
    public final List<UGCReportType> reportTypes;

    /**
     * reportTypes2 is a raw List stored as List<UGCReportType>, so its elements must be
     * UGCReportType or binding fails with ClassCastException.
     */
    public UgcReportTypeAdapter(BaseAdapter2 context2, List reportTypes2, UGCReportTypeWithBottomSheetBehaviour behaviour) {
        super(context2);
        this.context = context2;
        this.reportTypes = reportTypes2;
        this.listener = behaviour;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportTypeViewHolder reasonHolder = (ReportTypeViewHolder) holder;
        // position counts within this item, so it indexes reportTypes directly and must be below
        // getItemCount.
        UGCReportType reasonType = this.reportTypes.get(position);
        reasonHolder.label.setText(reasonType.description);
    }

    @Override
    public final int getItemCount() {
        List<UGCReportType> list = this.reportTypes;
        // A null list counts as zero rows rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        ReportTypeViewHolder reportTypeViewHolder = new ReportTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_report_type_item, parent, false));
        // Each holder gets its own listener, built with 14, this item and that holder.
        reportTypeViewHolder.itemView.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(14, this, reportTypeViewHolder));
        return reportTypeViewHolder;
    }

    public static final class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
