package app.scan

/** How usable a detected label is for a capture; only IDEAL lets auto-capture take the photo. */
enum class ScanQuality {
    NONE,
    FRONT_LABEL,
    PARTIAL_FRONT_LABEL,
    BACK_LABEL,
    PARTIAL_BACK_LABEL,
    IDEAL,
    NOT_CENTRED;

    /** The name analytics reports, e.g. "Front label" for FRONT_LABEL. */
    val analyticsName: String
        get() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

    companion object {
        /** The detector's category label ("front_label", "Back label", ...); unknown ones give NONE. */
        @JvmStatic
        fun fromLabel(label: String?): ScanQuality = labelToEnum(label, entries) ?: NONE
    }
}

/** Matches a model label to a constant name, ignoring case, spaces and dashes. */
internal fun <T : Enum<T>> labelToEnum(label: String?, values: List<T>): T? {
    val key = label?.trim()?.uppercase()?.replace(' ', '_')?.replace('-', '_') ?: return null
    return values.firstOrNull { it.name == key }
}
