package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed of user vintages, shown as the news feed or inside the notification centre; the rows'
 * layouts come from the subclass.
 */
public abstract class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {
    /** Position of a row that is not (or no longer) bound. */
    public static final int defaultPosition = RecyclerView.NO_POSITION;

    public final FragmentActivity activity;
    public final boolean notificationCenter;
    public final List<UserVintage> items = new ArrayList<>();

    protected FeedAdapter(FragmentActivity activity, boolean notificationCenter) {
        this.activity = activity;
        this.notificationCenter = notificationCenter;
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The user vintage bound to the holder's row. */
    public final UserVintage resolveVintage(FeedViewHolder holder) {
        final int position = holder.getBindingAdapterPosition();
        if (position == defaultPosition) {
            throw new IllegalStateException("row is not bound");
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
