package browse;

/**
 * The kinds of taste-profile entries a user can browse and pick: wine styles, regions and grapes.
 * The name is used in selection keys (e.g. "GRAPE42"); category is the label sent with analytics.
 */
public enum BrowseSection {
    WINE_STYLE("Wine style"),
    REGION("Region"),
    GRAPE("Grape");

    public final String category;

    BrowseSection(String category) {
        this.category = category;
    }
}
