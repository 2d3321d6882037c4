/*
 * Shows a popup menu for one quick-compare row and carries out the chosen action on that row.
 * onClick picks which menu items are visible from the row's label scan and user-vintage link. It
 * then installs a menu listener that removes the row, posts it to the event bus for a retry, opens
 * a change dialog (or an error notice when offline), or creates a user vintage for the scan and
 * queues its sync. Every action reads or changes the shared CompareAdapter: its activity, compares
 * list, job queue and change notifications.
 */
package app.feed2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.events.QuickCompareHolder;
import app.callbacks.PriceFormatter;
import app.jobs.LabelScanSyncTask;
import app.network.NetworkUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.helpers.VintageSyncHelper;

import java.util.Objects;

import soltator.web.app.R;

/**
 * Each instance is bound to a single row. The holder's layout position is read only when a menu
 * item is clicked, so the action targets the row's current index rather than its index at bind
 * time.
 */
public final class CompareActionsListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final View anchor;
    public final QuickCompare compare;
    public final RecyclerView.ViewHolder holder;

    public CompareActionsListener(CompareAdapter compareAdapter, ImageView menuView, QuickCompare compare, RecyclerView.ViewHolder holder) {
        this.adapter = compareAdapter;
        this.anchor = menuView;
        this.compare = compare;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A new popup is built on every click, so item visibility is recomputed from the compare's
        // current state each time.
        PopupMenu popup = new PopupMenu(adapter.activity, anchor, 0);
        android.view.MenuInflater inflater = popup.getMenuInflater();
        android.view.Menu menu = popup.getMenu();
        inflater.inflate(R.menu.compare_actions, menu);
        QuickCompare compare = this.compare;
        MatchStatus matchStatus = compare.getLabelScan().getMatch_status();
        UploadStatus uploadStatus = compare.getLabelScan().getUpload_status();
        // A scan that never matched, failed to match, or failed to upload offers Retry instead of
        // Edit; for example MatchStatus.Failed with any upload status shows Retry and hides Edit.
        if (MatchStatus.None == matchStatus || MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
            menu.findItem(R.id.action_retry).setVisible(true);
            menu.findItem(R.id.action_add).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(false);
        }
        // This runs after the block above and always sets Add, overriding the hide there. Add
        // appears only while neither the compare nor its scan has a user vintage id, and
        // disappears once the Add action below stores one.
        if (compare.getUser_vintage_id() == null && compare.getLabelScan().getUser_vintage_id() == null) {
            menu.findItem(R.id.action_add).setVisible(true);
        } else {
            menu.findItem(R.id.action_add).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Objects.toString(menuItem.getTitle());
                int itemId = menuItem.getItemId();
                CompareActionsListener listener = CompareActionsListener.this;
                // Every handled id returns true; an id that is none of remove, retry, edit or add
                // returns false, so the event is not consumed.
                if (itemId != R.id.action_remove) {
                    if (itemId == R.id.action_retry) {
                        // Retry does no work here; it wraps the compare in a QuickCompareHolder
                        // and posts it to the default EventBus for a subscriber.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new QuickCompareHolder(listener.compare));
                    } else if (itemId != R.id.action_edit) {
                        if (itemId == R.id.action_add) {
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD;
                            tracker.trackEvent(analyticsEvent);
                            CompareAdapter compareAdapter = listener.adapter;
                            QuickCompare quickCompare = listener.compare;
                            LabelScan labelScan = quickCompare.getLabelScan();
                            // The new vintage is built from the scan and the scan's own vintage
                            // id. Its local id is written into the compare and saved with update()
                            // before the sync job is queued.
                            UserVintage userVintage = VintageSyncHelper.createForScan(labelScan, labelScan.getVintage_id());
                            quickCompare.setUser_vintage_id(userVintage.getLocal_id());
                            quickCompare.update();
                            compareAdapter.jobs.addJobInBackground(new LabelScanSyncTask(userVintage.getLabelScan(), userVintage, Boolean.TRUE, Boolean.FALSE));
                            // Redraws the row at its current position so the bound view shows the
                            // new link and the next popup hides Add.
                            listener.adapter.notifyItemChanged(listener.holder.getLayoutPosition());
                        } else {
                            return false;
                        }
                    } else {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT;
                        tracker.trackEvent(analyticsEvent);
                        CompareAdapter compareAdapter = listener.adapter;
                        // Editing needs the network. Online it opens the change dialog; offline it
                        // shows an error notice instead. Both use a back-stacked transaction under
                        // the same tag.
                        if (NetworkUtils.isNetworkAvailable()) {
                            AppCompatActivity activity = (AppCompatActivity) compareAdapter.activity;
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = PriceFormatter.beginTransaction(fragmentManager, fragmentManager);
                            // Any dialog already under this tag is removed in the same
                            // transaction, so repeated taps leave one dialog showing.
                            Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            long id = listener.compare.getId();
                            Bundle bundle = new Bundle();
                            bundle.putLong("wine", id);
                            ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
                            dialog.setArguments(bundle);
                            dialog.show(transaction, "ChangeWineOrYearDialog");
                        } else {
                            AppCompatActivity activity = (AppCompatActivity) compareAdapter.activity;
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = PriceFormatter.beginTransaction(fragmentManager, fragmentManager);
                            Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("ChangeWineOrYearDialog");
                            if (previous != null) {
                                transaction.remove(previous);
                            }
                            transaction.addToBackStack(null);
                            // The offline notice reuses the change-dialog tag, so a later edit
                            // attempt removes it just like an earlier change dialog.
                            NotificationDialogFragment.newInstance(0, compareAdapter.activity.getString(R.string.error),
                                    compareAdapter.activity.getString(R.string.paused_label_heading)).show(transaction, "ChangeWineOrYearDialog");
                        }
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE;
                    tracker.trackEvent(analyticsEvent);
                    CompareAdapter compareAdapter = listener.adapter;
                    RecyclerView.ViewHolder viewHolder = listener.holder;
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // -1 is RecyclerView's NO_POSITION, returned when the holder is not currently
                    // laid out; in that case nothing is deleted.
                    if (layoutPosition != -1) {
                        // The item's delete() runs first, then the same index is removed from
                        // compares before notifyItemRemoved, so the list size matches what the
                        // RecyclerView is told.
                        compareAdapter.getItem(layoutPosition).delete();
                        compareAdapter.compares.remove(layoutPosition);
                        compareAdapter.notifyItemRemoved(layoutPosition);
                        return true;
                    }
                }
                return true;
            }
        });
        popup.show();
    }
}
