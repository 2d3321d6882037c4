package paging

/**
 * Presents a list loaded page by page: [loadPage] fetches one page; the next is asked for only
 * while [pagination] reports more.
 */
abstract class PagedListPresenter {
    class Pagination {
        @Volatile
        var lastPageFull = true

        fun hasMore(): Boolean = lastPageFull
    }

    val pagination = Pagination()

    var nextPage = 0
        protected set

    /** Loads [page]; implementations call [onPageLoaded] with what came back. */
    abstract fun loadPage(page: Int)

    protected fun onPageLoaded(page: Int, itemCount: Int, pageSize: Int) {
        nextPage = page + 1
        pagination.lastPageFull = itemCount >= pageSize
    }
}
