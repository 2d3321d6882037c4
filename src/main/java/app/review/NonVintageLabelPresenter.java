/*
 * Builds the sectioned list for a scanned label in a fixed order: a scan header, then a row for
 * picking the wine by hand while matching is still in progress, then the details form, and finally
 * the user's review panel when a user vintage exists. The userVintage field is shared state. The
 * hand-pick row reads it when it binds, and updateReview reads it to refresh both the form and the
 * review panel. The presenter is also the form's listener, so when the hint is dismissed it
 * persists a flag and rebinds the form.
 */
package app.review;

import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageUtils;

import java.util.Collections;

import app.adapters.LogEntriesAdapter;
import app.adapters.CurrentUserReviewAdapter;
import app.adapters.VintageDetailsAdapter;
import app.labelscan.LabelScanHeaderAdapter;
import adapters.AdapterItem;
import adapters.ListBindAdapter;

public final class NonVintageLabelPresenter extends ListBindAdapter implements VintageDetailsAdapter.VintageDetailsListener {
    public UserVintage userVintage;

    public final VintageDetailsAdapter scanForm;

    public final LogEntriesAdapter reviewPanel;

    public NonVintageLabelPresenter(VintageDetailsAdapter.VintageDetailsView view, LabelScan scan, UserVintage userVintage, boolean showBadge) {
        this.userVintage = userVintage;
        addSection(new LabelScanHeaderAdapter(this, userVintage, scan, view.getHost()));
        // A scan still waiting to be identified offers picking the wine by hand.
        if (scan != null && scan.getMatch_status() == MatchStatus.InProgress) {
            // This single-item section reads NonVintageLabelPresenter.this.userVintage at bind
            // time rather than capturing the constructor argument, so a later reassignment of the
            // field shows up on the next rebind.
            addSection(new AdapterItem<QueuedWineViewHolder>(this) {
                @Override
                public QueuedWineViewHolder onCreateViewHolder(ViewGroup parent) {
                    return new QueuedWineViewHolder(parent, view.getHost());
                }

                @Override
                public void onBindViewHolder(QueuedWineViewHolder holder, int position) {
                    holder.bind(scan, NonVintageLabelPresenter.this.userVintage);
                }

                @Override
                public int getItemCount() {
                    return 1;
                }
            });
        }
        scanForm = new VintageDetailsAdapter(this, view.getHost(), this, view, null, true, CoreApplication.instance.getPreferences());
        scanForm.setUserVintage(userVintage);
        CoreApplication.instance.getPreferences().getBoolean("where_did_you_get_it_shown", false);
        addSection(scanForm);

        reviewPanel = new LogEntriesAdapter(this, view.getHost(), showBadge);
        // Without a user vintage the review panel is still built but is never added as a section,
        // and updateReview returns at once.
        if (userVintage != null) {
            Vintage vintage = userVintage.getLocal_vintage();
            CurrentUserReviewAdapter entries = reviewPanel.reviewAdapter;
            entries.vintage = vintage;
            entries.notifyChanged();
            VintageUtils.bindVintageDetails(userVintage, null, reviewPanel, true);
            // Passing false only sets the panel's data, because the panel is not attached yet and
            // no refresh calls are needed.
            updateReview(false);
            addSection(reviewPanel);
        }
    }

    @Override
    public void onRatingChanged(long newRatingValue) {

    }

    @Override
    public void onHintDismissed() {
        // The flag is written under the same key that the constructor reads, and then the form is
        // rebound.
        CoreApplication.instance.getPreferences().edit().putBoolean("where_did_you_get_it_shown", true).apply();
        scanForm.notifyChanged();
    }

    /**
     * When a local review exists it becomes the only entry; otherwise the shown list is emptied.
     * With refresh true, it also pushes the current userVintage into the form and notifies both
     * sections. A null userVintage makes the whole call do nothing.
     */
    public final void updateReview(boolean refresh) {

        if (userVintage == null) {
            return;
        }

        if (userVintage.getLocal_review() != null) {
            reviewPanel.setReviews(Collections.singletonList(userVintage.getLocal_review()));
            if (refresh) {
                reviewPanel.refreshAll();
            }
        } else {
            // Drop any shown reviews and report how many were removed
            CurrentUserReviewAdapter entries = reviewPanel.reviewAdapter;
            // Locking on the adapter makes the check, clear and notify one step for any other code
            // that synchronizes on it. Nothing is notified when the list is already empty.
            synchronized (entries) {
                if (!entries.reviews.isEmpty()) {
                    int size = entries.reviews.size();
                    entries.reviews.clear();
                    entries.notifyChanged();
                }
            }
        }

        if (refresh) {
            scanForm.setUserVintage(userVintage);
            scanForm.notifyChanged();
            reviewPanel.notifyChanged();
        }
    }
}
