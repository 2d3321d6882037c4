package questionnaire;

/**
 * How much the user likes a wine style, as answered in the taste questionnaire. The weight is the
 * style's share in the computed preferences; PREFERRED (7) marks the favourite, and an unanswered
 * style counts as SOMETIMES (2).
 */
public enum PreferenceLevel {
    NEVER(0),
    RARELY(1),
    SOMETIMES(2),
    OFTEN(4),
    PREFERRED(7);

    public final int weight;

    PreferenceLevel(int weight) {
        this.weight = weight;
    }
}
