/*
 * Callback with a single method that receives a RankActivity, so a lambda can implement it.
 */
package app.callbacks2;

import com.soltator.activities.RankActivity;

public interface RankActivityConsumer {
    void accept(RankActivity rankActivity);
}
