/*
 * Shows the quick compares as cards: each bind reads the compare's label scan, through it the
 * matched vintage and that vintage's local statistics, and wires the photo and overflow menu to
 * listeners that call back into this adapter. Callers replace the compares list and notify;
 * onImageClicked and positionOf look rows up in that same list.
 */
package app.feed2;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.cellar.WineItemViewHolder;
import app.rating.Navigator;
import soltator.web.app.R;

/**
 * The quick compare list: one card per compare, with its label photo, the matched wine (once the
 * scan is identified) and a menu of actions.
 */
public final class CompareAdapter extends RecyclerView.Adapter<WineItemViewHolder> {
    /** Priority the compare menus log their clicks with. */
    public static final int logPriority = Log.DEBUG;

    public final FragmentActivity activity;
    /** Queue the sync of a compare's scan runs on. */
    public final JobManager jobs;
    /**
     * Public and replaceable by callers; getItemCount treats a null list as empty.
     */
    public List<QuickCompare> compares = new ArrayList<>();

    public CompareAdapter(FragmentActivity activity, JobManager jobs) {
        this.activity = activity;
        this.jobs = jobs;
    }

    public QuickCompare getItem(int position) {
        return compares.get(position);
    }

    /** The row of the compare with this label id, or -1. */
    public int positionOf(Long labelId) {
        // A linear scan compared with Objects.equals, so a null labelId matches the first compare
        // whose label id is also null.
        for (int i = 0; i < compares.size(); i++) {
            if (Objects.equals(compares.get(i).getLabel_id(), labelId)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the label scan behind the tapped photo. */
    public void onImageClicked(ImageView image, int position) {
        // Positions outside the list are ignored, which covers a row that has been removed since
        // it was bound.
        if (position < 0 || position >= compares.size()) {
            return;
        }
        QuickCompare compare = compares.get(position);
        Navigator.openLabelScan(activity, compare.getLabelScan(), compare.getUserVintage(), image, null);
    }

    @Override
    public int getItemCount() {
        return compares == null ? 0 : compares.size();
    }

    @NonNull
    @Override
    public WineItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_item, parent, false);
        return new WineItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WineItemViewHolder holder, int position) {
        QuickCompare compare = compares.get(position);
        LabelScan scan = compare.getLabelScan();
        // A compare whose scan is not yet identified has no vintage, so its name, winery and
        // rating stay empty.
        Vintage vintage = scan != null ? scan.getVintage() : null;
        if (scan != null) {
            Uri uri = kotlin.jvm.internal.c_2.getLabelScanImageUri(scan);
            Picasso.get().load(uri).fit().centerCrop().into(holder.wineImage);
        } else {
            // The photo is cleared so a recycled card does not keep another compare's label.
            holder.wineImage.setImageDrawable(null);
        }
        holder.wineName.setText(vintage != null ? vintage.getName() : null);
        holder.wineryName.setText(vintage != null ? vintage.getWinemaker() : null);
        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        // Ratings show only when the vintage has at least one rating; with a count of 0 the bar is
        // hidden and both texts are cleared.
        if (statistics != null && statistics.getRatings_count() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(statistics.getRatings_average());
            holder.rateText.setText(String.valueOf(statistics.getRatings_average()));
            holder.ratingCount.setText(String.valueOf(statistics.getRatings_count()));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
            holder.rateText.setText(null);
            holder.ratingCount.setText(null);
        }
        // The listener gets the position at bind time; onImageClicked checks it against the list
        // before using it.
        holder.wineImage.setOnClickListener(new MentionClickListener(this, holder, position));
        holder.overflowButton.setOnClickListener(new QuickCompareMenuListener(this, holder.overflowButton, compare, holder));
    }
}
