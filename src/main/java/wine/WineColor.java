package wine;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * The wine styles the taste questionnaire asks about, each with its wine type.
 */
public enum WineColor {
    RED(WineType.RED),
    WHITE(WineType.WHITE),
    SPARKLING(WineType.SPARKLING),
    ROSE(WineType.ROSE),
    DESSERT(WineType.DESSERT),
    FORTIFIED(WineType.FORTIFIED);

    public final WineType type;

    WineColor(WineType type) {
        this.type = type;
    }
}
