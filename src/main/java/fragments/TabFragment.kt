package fragments

/** A tab page of a tabbed screen that reloads its content on request. */
interface TabFragment {
    fun refresh()
}
