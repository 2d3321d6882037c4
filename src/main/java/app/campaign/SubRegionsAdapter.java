/*
 * Feeds a RecyclerView from a list of regions, building each row in code as a full-width TextView
 * that shows the region's name.
 */
package app.campaign;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/** The sub-regions shown, one name a row; null regions show none. */
public final class SubRegionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RegionBackend> regions;

    public SubRegionsAdapter(List<RegionBackend> regions) {
        this.regions = regions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the row needs
        // nothing beyond itemView.
        return new RecyclerView.ViewHolder(name) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(regions.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; with a count of zero, onBindViewHolder is never called, so
        // it can read regions without a null check.
        return regions == null ? 0 : regions.size();
    }
}
