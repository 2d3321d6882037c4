/*
 * One-method callback handed a DecimalReviewActivity whose review it shows.
 */
package app.callbacks2;

import com.soltator.activities.DecimalReviewActivity;

public interface DecimalReviewCallback {
    void showReview(DecimalReviewActivity decimalReviewActivity);
}
