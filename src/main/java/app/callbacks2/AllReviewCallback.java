/*
 * One callback that receives an AllReviewActivity once it is ready.
 */
package app.callbacks2;

import com.soltator.activities.AllReviewActivity;

public interface AllReviewCallback {
    void onAllReviewReady(AllReviewActivity allReviewActivity);
}
