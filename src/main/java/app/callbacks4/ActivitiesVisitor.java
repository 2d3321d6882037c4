/*
 * Callback contract that hands an ActivitiesFragment to whichever implementer handles it.
 */
package app.callbacks4;

import com.soltator.fragments.ActivitiesFragment;

public interface ActivitiesVisitor {
    void visitActivities(ActivitiesFragment fragment);
}
