package app.feed2;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.ScanSource;

import app.network.NetworkUtils;

/**
 * The wines of one user's list: tapping a row opens its details, tapping like toggles the like.
 * userId is the list owner, which decides whether rows are the current user's own.
 */
public abstract class UserWineListAdapter extends RecyclerView.Adapter<WineListViewHolder> {
    public final FragmentActivity activity;
    public final long userId;
    public final ScanSource fromScreen;
    private final String listName;

    public UserWineListAdapter(FragmentActivity activity, long userId, ScanSource fromScreen, String listName) {
        this.activity = activity;
        this.userId = userId;
        this.fromScreen = fromScreen;
        this.listName = listName;
    }

    public String getListName() {
        return listName;
    }

    // Counts are not changed locally while offline: the like is only queued.
    public static boolean isOffline() {
        return !NetworkUtils.isNetworkAvailable();
    }
}
