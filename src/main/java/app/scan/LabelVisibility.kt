package app.scan

/** How much of a bottle's label the still-image detector saw. */
enum class LabelVisibility {
    VISIBLE_LABEL,
    PARTIALLY_HIDDEN_LABEL,
    MOSTLY_HIDDEN_LABEL,
    HIDDEN_LABEL,
    HIDDEN_LABEL_WINE;

    companion object {
        /** Null for a category label the model has but this list does not name. */
        @JvmStatic
        fun from(label: String?): LabelVisibility? = labelToEnum(label, entries)
    }
}
