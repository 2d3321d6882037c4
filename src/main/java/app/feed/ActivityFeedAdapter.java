package app.feed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.ViewClickDispatcher;
import soltator.web.app.R;

/**
 * A list of feed activities, one row each: what happened and when. A tap opens the activity's
 * page, unless an item click listener was given, which then takes the tap.
 */
public class ActivityFeedAdapter extends RecyclerView.Adapter<ActivityFeedAdapter.ActivityFeedViewHolder> {
    public final View.OnClickListener itemClickListener;
    public final FragmentActivity activity;
    private final ArrayList<ActivityItem> items = new ArrayList<>();

    public ActivityFeedAdapter(View.OnClickListener itemClickListener, FragmentActivity activity, boolean loading) {
        this.itemClickListener = itemClickListener;
        this.activity = activity;
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    public void setItems(List<ActivityItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Drops the activity with this id, if it is listed. */
    public void removeItem(Long id) {
        Iterator<ActivityItem> it = items.iterator();
        int position = 0;
        while (it.hasNext()) {
            ActivityItem item = it.next();
            if (item.id != null && item.id.equals(id)) {
                it.remove();
                notifyItemRemoved(position);
                return;
            }
            position++;
        }
    }

    /** The index into the items of an adapter position; every row is an item. */
    public int getDataPosition(int adapterPosition) {
        return adapterPosition;
    }

    public int toItemIndex(int adapterPosition) {
        return getDataPosition(adapterPosition);
    }

    public ActivityItem getActivityItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ActivityFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feed_row, parent, false);
        ActivityFeedViewHolder holder = new ActivityFeedViewHolder(view);
        view.setOnClickListener(itemClickListener != null ? itemClickListener : new ViewClickDispatcher(10, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityFeedViewHolder holder, int position) {
        ActivityItem item = items.get(position);
        holder.itemView.setTag(item);
        ActivityItem.Type type = item.getType();
        holder.text.setText(type != null ? type.name() : item.verb != null ? item.verb.name() : null);
        holder.time.setText(item.occurred_at == null ? "" : DateUtils.getRelativeTimeSpanString(item.occurred_at.getTime()));
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView time;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.activity_text);
            time = itemView.findViewById(R.id.activity_time);
        }
    }

    public static final class ActivityFeedViewHolder extends ActivityViewHolder {
        public ActivityFeedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
