/*
 * Callback contract that receives an AverageRatingActivity through one method.
 */
package app.callbacks2;

import com.soltator.activities.AverageRatingActivity;

public interface AverageRatingListener {
    void onAverageRatingReady(AverageRatingActivity activity);
}
