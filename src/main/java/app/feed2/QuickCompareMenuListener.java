/*
 * Shows a popup menu of actions for one quick-compare row. It chooses the menu resource from the
 * row's label-scan upload and match statuses, then handles the remove and retake actions. Remove
 * deletes the compare entity and drops the row from the adapter's compares list. Retake either
 * queues a LabelScanSyncTask for the matching user vintage, creating the vintage if needed, or
 * posts a QuickCompareHolder event when a status has failed. Both paths refresh the row in the
 * CompareAdapter.
 */
package app.feed2;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.analytics.AnalyticsTracker;
import app.jobs.LabelScanSyncTask;
import database.DatabaseHelper;
import app.events.QuickCompareHolder;
import app.events.WineIdHolder;
import queries.QueryConditions;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.Objects;

import soltator.web.app.R;

public final class QuickCompareMenuListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final View anchor;
    public final QuickCompare compare;
    public final RecyclerView.ViewHolder holder;

    public QuickCompareMenuListener(CompareAdapter adapter, ImageView anchor, QuickCompare compare,
                                    RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.compare = compare;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Anchored to the stored anchor view, not to the view that was clicked.
        final PopupMenu popupMenu = new PopupMenu(adapter.activity, this.anchor, 0);
        UploadStatus uploadStatus = null;
        final MatchStatus matchStatus;
        // Without a compare or label scan, both statuses stay null: the upload is then not
        // Completed, the match is not RetryFailedUpload and neither is Failed, so the in-progress
        // menu is used.
        if (compare != null && compare.getLabelScan() != null) {
            matchStatus = compare.getLabelScan().getMatch_status();
        } else {
            matchStatus = null;
        }
        if (compare != null && compare.getLabelScan() != null) {
            uploadStatus = compare.getLabelScan().getUpload_status();
        }
        final android.view.Menu menu = popupMenu.getMenu();
        // Completed upload: a Failed match gives the failed menu, in-progress and unusable states
        // give the in-progress menu, and any other status or none gives the unidentified menu.
        if (uploadStatus == UploadStatus.Completed) {
            if (matchStatus != null) {
                switch (matchStatus) {
                    case Failed:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_failed_actions, menu);
                        break;
                    case InProgress:
                    case Unusable:
                    case UnusableDark:
                    case UnusableBlurry:
                    case Analyzing:
                    case NotWine:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, menu);
                        break;
                    default:
                        popupMenu.getMenuInflater().inflate(R.menu.compare_unidentified_actions, menu);
                        break;
                }
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.compare_unidentified_actions, menu);
            }
        } else if (matchStatus == MatchStatus.RetryFailedUpload) {
            popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, menu);
        } else if (uploadStatus != UploadStatus.Failed && matchStatus != MatchStatus.Failed) {
            popupMenu.getMenuInflater().inflate(R.menu.compare_inprogress_actions, menu);
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.compare_failed_actions, menu);
        }
        // Captured by the anonymous listener below, which needs an effectively final local.
        final UploadStatus finalUploadStatus = uploadStatus;
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                int logPriority = CompareAdapter.logPriority;
                Objects.toString(item.getTitle());
                int itemId = item.getItemId();
                // Only remove and retake are handled; any other item returns false so the click is
                // reported as not consumed.
                if (itemId != R.id.action_remove) {
                    if (itemId != R.id.action_retake) {
                        return false;
                    }
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);
                    // When neither status failed, retake reruns the sync for the local user
                    // vintage; otherwise the compare itself is posted as a QuickCompareHolder
                    // event.
                    if (MatchStatus.Failed != matchStatus && UploadStatus.Failed != finalUploadStatus) {
                        // Without a compare or label id nothing is queued, but the row is still
                        // refreshed below.
                        if (compare != null && compare.getLabel_id() != null) {
                            // Looks up the single vintage of the current user whose local label id
                            // equals the compare's label id.
                            QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
                            WhereCondition userCondition = QueryConditions.forUser(UserVintageDao.Properties.User_id);
                            WhereCondition[] labelConditions = new WhereCondition[1];
                            labelConditions[0] = UserVintageDao.Properties.Local_label_id.eq(compare.getLabel_id());
                            queryBuilder.where(userCondition, labelConditions);
                            UserVintage vintage = (UserVintage) queryBuilder.unique();
                            // With no such vintage, a new one is created for the current user with
                            // the current time and the scan's local id, inserted, and linked to
                            // the compare, which is then saved.
                            if (vintage == null) {
                                vintage = new UserVintage();
                                vintage.setUser_id(CoreApplication.getCurrentUserId());
                                vintage.setCreated_at(new Date());
                                vintage.setLocal_label_id(compare.getLabelScan().getLocal_id());
                                DatabaseHelper.getUserVintageDao2().insert(vintage);
                                compare.setUserVintage(vintage);
                                compare.update();
                            }
                            // The sync runs through the adapter's job queue, off the click thread.
                            adapter.jobs.addJobInBackground(new LabelScanSyncTask(compare.getLabelScan(), vintage, Boolean.TRUE, Boolean.TRUE));
                            // Posts the local id of the vintage, whether found or just created.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new WineIdHolder(vintage.getLocal_id()));
                        }
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new QuickCompareHolder(compare));
                    }
                    // Both retake branches end by redrawing this row at its current layout
                    // position.
                    adapter.notifyItemChanged(holder.getLayoutPosition());
                    return true;
                }
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);
                int layoutPosition = holder.getLayoutPosition();
                // A position of -1 means the holder is no longer laid out, and then nothing is
                // removed.
                if (layoutPosition != -1) {
                    // The entity is read and deleted before the list removal, because removing
                    // first would shift the index onto the next row.
                    adapter.getItem(layoutPosition).delete();
                    adapter.compares.remove(layoutPosition);
                    adapter.notifyItemRemoved(layoutPosition);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
