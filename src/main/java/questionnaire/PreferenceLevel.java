package questionnaire;

/**
 * How much the user likes a wine style, as answered in the taste questionnaire. The weight is the
 * style's share in the computed preferences; PREFERRED (7) marks the favourite, and an unanswered
 * style counts as SOMETIMES (2).
 */
public enum PreferenceLevel {
    NEVER(0, "Never"),
    RARELY(1, "Rarely"),
    SOMETIMES(2, "Sometimes"),
    OFTEN(4, "Often"),
    PREFERRED(7, "Preferred");

    public final int weight;
    /** The answer as analytics reports it. */
    public final String analyticsName;

    PreferenceLevel(int weight, String analyticsName) {
        this.weight = weight;
        this.analyticsName = analyticsName;
    }
}
