/*
 * Maps a wine type to a drawable resource id, with one grey vector for each named type.
 */
package countryfilter;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.wineexplorer.R;

public final class WineTypeDrawables {
    public static int getIconResource(WineType wineType) {
        // Null is treated as UNKNOWN because a switch on a null enum throws. UNKNOWN and any type
        // without a case fall to the default selector drawable.
        if (wineType == null) {
            wineType = WineType.UNKNOWN;
        }
        switch (wineType) {
            case RED:
                return R.drawable.wine_red_grey_vector;
            case WHITE:
                return R.drawable.wine_white_grey_vector;
            case SPARKLING:
                return R.drawable.wine_sparkling_grey_vector;
            case ROSE:
                return R.drawable.wine_rose_grey_vector;
            case DESSERT:
                return R.drawable.wine_dessert_grey_vector;
            case FORTIFIED:
                return R.drawable.wine_fortified_grey_vector;
            default:
                return R.drawable.wine_type_unknown_selector;
        }
    }
}
