package app.scan

/** Where a detected label sits in the scan frame; IDEAL means the guide was satisfied. */
enum class LabelPosition {
    NONE,
    IDEAL,
    NOT_CENTRED
}
