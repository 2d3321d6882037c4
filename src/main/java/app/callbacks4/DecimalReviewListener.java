/*
 * Single-method callback that receives a DecimalReviewFragment dialog instance.
 */
package app.callbacks4;

import com.soltator.fragments.DecimalReviewFragment;

public interface DecimalReviewListener {
    void onDecimalReviewChosen(DecimalReviewFragment dialog);
}
