package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.Call
import retrofit2.awaitResponse

/**
 * A generic [PagingSource] implementation for paging lists of items from a network endpoint.
 *
 * @param T The type of the items being paged.
 * @param pageProvider A function that takes offset and limit and returns a [Call] to fetch data.
 * @param onDataFetched Optional callback when data is successfully fetched.
 */
class GenericListPagingSource<T : Any>(
    private val pageProvider: (offset: Int, limit: Int) -> Call<List<T>>,
    private val onDataFetched: ((List<T>) -> Unit)? = null
) : PagingSource<Int, T>() {

    /**
     * With no refresh key, a refresh always reloads from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // Keys are page numbers; the offset is page × 25, so page 2 requests offset 50.
        val pageNumber = params.key ?: 0
        val limit = 25

        return try {
            val response = pageProvider(pageNumber * limit, limit).awaitResponse()
            val list = response.body()?.toList()

            if (list != null) {
                onDataFetched?.invoke(list)

                // Paging only moves forward; an empty page ends it, while a null body becomes an
                // error.
                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = if (list.isNotEmpty()) pageNumber + 1 else null
                )
            } else {
                LoadResult.Error(Throwable("Empty Response"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
