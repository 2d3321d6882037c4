package app.feed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.callbacks2.ViewClickDispatcher;
import app.useranalysis.DisplayFormat;
import soltator.web.app.R;

/**
 * A list of feed activities, one row each. A row whose object type has a feed card section
 * (header, onboarding, register-now, top stories, rated wine, story, web content) is built and
 * bound by that section, which holds the rows of its type in list order; any other row shows what
 * happened and when, and a tap on it opens the activity's page, unless an item click listener was
 * given, which then takes the tap.
 */
public class ActivityFeedAdapter extends BaseAdapter2 {
    /** View type of the rows that no section shows. */
    private static final int VIEW_TYPE_ROW = -1;

    public final View.OnClickListener itemClickListener;
    public final FragmentActivity activity;
    private final ArrayList<ActivityItem> items = new ArrayList<>();
    private final EnumMap<ActivityObjectType, ActivityActions> sections = new EnumMap<>(ActivityObjectType.class);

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

    /** Whether the cards show the users' premium badges. */
    protected boolean showsPremium() {
        return false;
    }

    /** The section that shows rows of this object type, made on first use; null if none does. */
    private ActivityActions sectionFor(ActivityObjectType type) {
        if (type == null) {
            return null;
        }
        ActivityActions section = sections.get(type);
        if (section != null) {
            return section;
        }
        switch (type) {
            case header:
                section = new HeaderFeedAdapter(this, activity, showsPremium());
                break;
            case onboarding:
                section = new OnboardingFeedAdapter();
                break;
            case registerNow:
                section = new RegisterFeedAdapter();
                break;
            case topStories:
                section = new TopStoriesAdapter(this, activity, showsPremium());
                break;
            case user_vintage:
                section = new UserVintageFeedAdapter(this, activity, DisplayFormat.SHORT, showsPremium());
                break;
            case story:
                section = new StoryFeedAdapter(this, activity, activity instanceof PicassoHelper.BlurCallback
                        ? (PicassoHelper.BlurCallback) activity : null, DisplayFormat.SHORT, showsPremium());
                break;
            case web_content:
            case menu_scan:
                section = new WebContentHandler(activity, this);
                break;
            default:
                return null;
        }
        section.visible = true;
        section.showTitle = true;
        section.showFooter = true;
        sections.put(type, section);
        return section;
    }

    @Override
    public int getItemViewType(int position) {
        ActivityObjectType type = items.get(position).object_type;
        return sectionFor(type) == null ? VIEW_TYPE_ROW : type.ordinal();
    }

    @Override
    public AdapterItem getAdapterForViewType(int viewType) {
        return sections.get(ActivityObjectType.values()[viewType]);
    }

    /** The row's index among the rows of its section. */
    @Override
    public int getSectionPosition(int position) {
        ActivityObjectType type = items.get(position).object_type;
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i).object_type == type) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int positionOf(AdapterItem section, int sectionPosition) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (sections.get(items.get(i).object_type) == section && index++ == sectionPosition) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_ROW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feed_row, parent, false);
        ActivityFeedViewHolder holder = new ActivityFeedViewHolder(view);
        view.setOnClickListener(itemClickListener != null ? itemClickListener : new ViewClickDispatcher(10, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() != VIEW_TYPE_ROW) {
            // Each section holds the rows of its type in list order, as they are now.
            for (ActivityActions section : sections.values()) {
                section.items.clear();
            }
            for (ActivityItem row : items) {
                ActivityActions section = sections.get(row.object_type);
                if (section != null) {
                    section.items.add(row);
                }
            }
            super.onBindViewHolder(viewHolder, position);
            return;
        }
        ActivityFeedViewHolder holder = (ActivityFeedViewHolder) viewHolder;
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
