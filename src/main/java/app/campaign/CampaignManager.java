package app.campaign;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

/** The region whose sub-regions a list shows, a first few and the rest behind "show more". */
public final class CampaignManager {
    public RegionBackend region;

    public CampaignManager(RegionBackend region) {
        this.region = region;
    }

    /** The row under the first sub-regions; showMoreView asks for the rest. */
    public static final class SubRegionsViewHolder extends RecyclerView.ViewHolder {
        public final View showMoreView;

        public SubRegionsViewHolder(View itemView, View showMoreView) {
            super(itemView);
            this.showMoreView = showMoreView;
        }
    }
}
