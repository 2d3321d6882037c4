package app.paging

/** Loads a list page by page. */
interface Paginator {
    /** How many items one page holds. */
    fun interface SizeProvider {
        fun pageSize(): Int
    }
}
