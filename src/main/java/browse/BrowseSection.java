package browse;

/**
 * The kinds of taste-profile entries a user can browse and pick: wine styles, regions and grapes.
 * The name is used in selection keys (e.g. "GRAPE42"); category is the label sent with analytics.
 */
public enum BrowseSection {
    WINE_STYLE("Wine style", "Styles"),
    REGION("Region", "Regions"),
    GRAPE("Grape", "Grapes");

    public final String category;
    /** The taste profile tab that lists this kind, as analytics names it. */
    public final String tabName;
    /** The same tab name, as the explainer screens read it. */
    public final String trackingName;

    BrowseSection(String category, String tabName) {
        this.category = category;
        this.tabName = tabName;
        this.trackingName = tabName;
    }
}
