package theme

/**
 * Colour ranges of a themed control: each range switches between its visible and hidden bounds
 * when [visible] changes (ViewTaskRunnable task 13 applies the switch).
 */
class ThemeController(val colors: Colors) {
    @Volatile
    var visible = false

    class Colors(val focused: Range, val unfocused: Range)

    class Range(val visibleStart: Int, val visibleEnd: Int, val hiddenStart: Int, val hiddenEnd: Int) {
        var currentStart = hiddenStart
        var currentEnd = hiddenEnd
    }
}
