package app.callbacks2;

import com.soltator.activities.BaseActivity;

/**
 * The screen of a single review. When the review is deleted, ResultObserver (kind 1) hands the
 * deleted id back to the caller under "deleted_review_id" and closes the screen.
 */
public class ReviewDetailsActivity extends BaseActivity {
}
