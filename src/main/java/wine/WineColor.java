package wine;

import androidx.annotation.StringRes;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * The wine styles the taste questionnaire asks about, each with its wine type and display name.
 */
public enum WineColor {
    RED(WineType.RED, R.string.localized_red_wine, "Red"),
    WHITE(WineType.WHITE, R.string.localized_white_wine, "White"),
    SPARKLING(WineType.SPARKLING, R.string.localized_sparkling_wine, "Sparkling"),
    ROSE(WineType.ROSE, R.string.localized_rose_wine, "Rose"),
    DESSERT(WineType.DESSERT, R.string.localized_dessert_wine, "Dessert"),
    FORTIFIED(WineType.FORTIFIED, R.string.localized_fortified_wine, "Fortified");

    public final WineType type;
    @StringRes
    public final int nameResId;
    /** The style as analytics names it. */
    public final String analyticsName;

    WineColor(WineType type, @StringRes int nameResId, String analyticsName) {
        this.type = type;
        this.nameResId = nameResId;
        this.analyticsName = analyticsName;
    }
}
