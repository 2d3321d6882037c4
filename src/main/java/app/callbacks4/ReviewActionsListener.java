/*
 * Single-method callback that receives a ReviewActionsFragment dialog instance.
 */
package app.callbacks4;

import com.soltator.fragments.ReviewActionsFragment;

public interface ReviewActionsListener {
    void onReviewActionsSelected(ReviewActionsFragment dialog);
}
