package adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.WineStyleLevels.WineStyleLevelEntry;

import java.util.List;

/**
 * The wine style levels shown as a list on a screen; a row's click opens that style's details.
 */
public final class PlusCheckoutHelper {
    public final Activity activity;
    public final List<WineStyleLevelEntry> entries;

    public PlusCheckoutHelper(Activity activity, List<WineStyleLevelEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    public WineStyleLevelEntry getEntry(int position) {
        return entries.get(position);
    }

    /** One level row. */
    public static final class LevelViewHolder extends RecyclerView.ViewHolder {
        public LevelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
