package adventureutils;

import android.content.res.Resources;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the adventure teaser (flurp) screens. */
public final class AdventureUtils {

    private AdventureUtils() {
    }

    /**
     * One page layout per adventure, from how far it has come: the first challenge done starts the
     * adventure, all done shows the badge, otherwise the chapter progress (first or second half).
     */
    public static ArrayList<FlurpType> createFlurpTypes(List<UserAdventure> adventures) {
        ArrayList<FlurpType> types = new ArrayList<>(adventures.size());
        for (UserAdventure userAdventure : adventures) {
            int progress = userAdventure.getCompletedProgress();
            int completed = userAdventure.adventure != null ? userAdventure.adventure.completedChallengesCount : 0;
            if (completed <= 1 && progress < 100) {
                types.add(FlurpType.Type_1);
            } else if (progress >= 100) {
                types.add(FlurpType.Type_4);
            } else if (progress < 50) {
                types.add(FlurpType.Type_2);
            } else {
                types.add(FlurpType.Type_3);
            }
        }
        return types;
    }

    /** The system status bar height in pixels; 0 when the system does not define one. */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
