package app.callbacks2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.callbacks4.ReviewStateListener;
import app.callbacks5.NavigationCallbacks;
import app.viewmodels.VintageViewModel;
import database.DatabaseHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.DeleteReviewWorker;
import com.soltator.workers.EditReviewWorker;

import java.util.Date;

import soltator.web.app.R;

/**
 * The decimal review screen: it hosts DecimalReviewFragment, whose VintageViewModel reads the
 * vintage, label and rating from this screen's intent extras. The review and rating fragments
 * require their host to be NavigationCallbacks, the review's place, price and delete rows a
 * ReviewStateListener. Done saves the review and queues its upload.
 */
public abstract class ReviewBaseActivity extends BaseActivity implements NavigationCallbacks, ReviewStateListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switcher puts the review up once the loader has told the user's review state (its
        // note is loaded by then). The rating step's Add review raises the note focus flag, and the
        // switcher brings the review back: at once when the review state is known, else through the
        // done listener.
        UpdateBannerController switcher = new UpdateBannerController(this, android.R.id.content, viewModel(), new DecimalReviewFragment());
        viewModel().hasReviewLiveData.observe(this, new MultiObserver(switcher, 1));
        viewModel().focusReviewNote.observe(this, new DispatchingObserver(switcher, 1));
        viewModel().doneListenerLiveData.observe(this, new LiveDataObserver2(switcher, 1));
    }

    // NavigationCallbacks names the lifecycle hooks as public methods.

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** The menu actions depend on the rating, so they are rebuilt. */
    @Override
    public void notifyRatingChanged() {
        invalidateOptionsMenu();
    }

    public final VintageViewModel viewModel() {
        return ViewModelHelper.getViewModel(this, VintageViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    /** A review needs a rating of at least 1. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Float rating = viewModel().rating.getValue();
        menu.findItem(R.id.action_done).setEnabled(rating != null && rating >= 1f);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveReview();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the rating and note as the user's local review of the vintage (on a new user vintage
     * and label scan when the user has none yet) and queues its upload; the sharing options then
     * run through the view model's completion listener, which closes the screen.
     */
    public final void saveReview() {
        VintageViewModel viewModel = viewModel();
        Float rating = viewModel.rating.getValue();
        Vintage vintage = viewModel.vintage.getValue();
        UserVintage userVintage = viewModel.userVintage.getValue();
        if (rating == null || rating < 1f || (userVintage == null && vintage == null)) {
            return;
        }
        if (userVintage == null) {
            userVintage = VintageSyncHelper.findLatestByVintage(vintage.getId());
        }
        if (userVintage == null) {
            LabelScan labelScan = new LabelScan();
            labelScan.setUser_id(CoreApplication.getCurrentUserId());
            labelScan.setVintage(vintage);
            labelScan.setMatch_status(MatchStatus.Matched);
            DatabaseHelper.getLabelScanDao2().insert(labelScan);
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            userVintage.setLocal_vintage(vintage);
            DatabaseHelper.getUserVintageDao2().insert(userVintage);
        }
        Review review = viewModel.forceNewRating ? null : userVintage.getLocal_review();
        boolean uploaded = review != null && review.getId() != null;
        if (review == null) {
            review = new Review();
            review.setCreated_at(new Date());
            review.setUserId(CoreApplication.getCurrentUserId());
            review.setVintageId(userVintage.getVintage_id());
        }
        review.setRating(rating);
        review.setNote(viewModel.reviewNote.getValue());
        DatabaseHelper.getReviewDao2().insertOrReplace(review);
        userVintage.setLocal_review(review);
        userVintage.update();
        if (uploaded) {
            EditReviewWorker.Companion.enqueue(this, review, userVintage);
        } else {
            AddReviewWorker.enqueueReview(this, review, userVintage);
        }
        viewModel.userVintage.setValue(userVintage);
        viewModel.completionLiveData.setValue(() -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /** The delete row: the review is removed and the screen closes. */
    @Override
    public void handleClick() {
        UserVintage userVintage = viewModel().userVintage.getValue();
        if (userVintage != null && userVintage.getLocal_review() != null) {
            DeleteReviewWorker.removeReviewLocally(userVintage.getLocal_review());
        }
        setResult(RESULT_OK);
        finish();
    }

    /** A recommended place chip: it becomes the review's place. */
    @Override
    public void selectPlace(long placeId) {
        viewModel().placeLiveData.setValue(DatabaseHelper.getPlaceDao2().load(placeId));
    }

    /** The place row: where the wine was had. */
    @Override
    public void onSave() {
        startActivity(new Intent(this, AddPlaceActivity.class));
    }

    /** The price row: what the wine cost, on the user's entry for this vintage. */
    @Override
    public void onCancel() {
        VintageViewModel viewModel = viewModel();
        Intent intent = new Intent(this, AddPriceActivity.class).putExtra("from", "DecimalReviewActivity");
        if (viewModel.vintage.getValue() != null) {
            intent.putExtra("VINTAGE_ID", viewModel.vintage.getValue().getId());
        }
        if (viewModel.userVintage.getValue() != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", viewModel.userVintage.getValue().getLocal_id());
        }
        startActivity(intent);
    }
}
