/*
 * Base of lists of one user's vintages: it keeps the rows in items, takes the count and the ids
 * from that list, and inflates user_vintage_item into a holder that finds the image, the texts and
 * the two buttons by id. Binding is left to subclasses, which fill items and may read activity,
 * source, userId, actionType and listName. The constructor flag chooses whether ids are stable.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.ScanSource;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/** A list of one user's vintages (user_vintage_item rows). */
public abstract class UserVintageBaseAdapter extends RecyclerView.Adapter<UserVintageBaseAdapter.UserVintageViewHolder> {
    public final Activity activity;
    /**
     * The same object as activity, kept typed as Context.
     */
    public final Context context;
    /** Receives the results of screens opened from a row; null when the list is in an activity. */
    public Fragment fragment;
    public final ScanSource source;
    public final long userId;
    /**
     * Rows of any type; count and ids are read from this list, so any change needs a notify.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public UserVintageUnified.ActionType actionType;
    /** Name of the list shown, or null for an unnamed list. */
    public String listName;

    public UserVintageBaseAdapter(Activity activity, ScanSource source, long userId, boolean hasStableIds) {
        this.activity = activity;
        this.context = activity;
        this.source = source;
        this.userId = userId;
        // Set here because RecyclerView refuses a change to stable ids once an observer is
        // registered.
        setHasStableIds(hasStableIds);
    }

    public final String listName() {
        return listName;
    }

    @Override
    public long getItemId(int position) {
        // Equal hash codes give equal ids, so with stable ids on, each row has to hash uniquely
        // and keep the same hash while it is listed.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public UserVintageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached here; RecyclerView adds it to the parent itself.
        return new UserVintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_vintage_item, parent, false));
    }

    public static class UserVintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView wineryName;
        public final TextView wineName;
        public final TextView ratingText;
        public final TextView statusView;
        public final ImageView overflowButton;
        public final View moreButton;

        public UserVintageViewHolder(View itemView) {
            super(itemView);
            // Any id the layout lacks leaves its field null.
            image = itemView.findViewById(R.id.wine_image);
            wineryName = itemView.findViewById(R.id.winery_name);
            wineName = itemView.findViewById(R.id.wine_name);
            ratingText = itemView.findViewById(R.id.rating);
            statusView = itemView.findViewById(R.id.status);
            overflowButton = itemView.findViewById(R.id.overflow);
            moreButton = itemView.findViewById(R.id.more);
        }
    }
}
