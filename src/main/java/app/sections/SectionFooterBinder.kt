package app.sections

/** Footer row of a section; its "show all" button reports to [listener]. */
class SectionFooterBinder(val listener: Listener) {
    fun interface Listener {
        fun onShowAllClicked()
    }
}
