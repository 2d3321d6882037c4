package app.callbacks2;

import com.soltator.activities.AllUserWineStyleVintagesActivity;

/**
 * Supplies an AllUserWineStyleVintagesActivity with its dependencies.
 */
public interface SlideshowItem {
    void injectAllUserWineStyleVintagesActivity(AllUserWineStyleVintagesActivity activity);
}
