/*
 * Lists a user's activities rated 5, a page at a time, using LatestFragment's shared adapter and
 * list builder. loadNextPage asks for the page that starts at the adapter's current item count and
 * appends whatever comes back. The loading flag lets only one request run at a time, and hasMore
 * stops further requests after a short page.
 */
package com.soltator.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.hilt.HiltFragment
import com.soltator.jsonModels.ActivityItem
import com.soltator.retrofit.ApiClient
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A user's five-star ratings, newest first; a rating opens its feed page. */
@AndroidEntryPoint
class TopRatedFragment : HiltFragment() {

    @JvmField val recyclerAdapter = LatestFragment.ActivitiesAdapter()
    private var loading = false
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LatestFragment.createList(this, recyclerAdapter) { loadNextPage() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is requested here; later ones come through the callback given to
        // createList.
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading || !hasMore) return
        loading = true
        ApiClient.getService()
            .getRatingActivities(LatestFragment.userKey(this), recyclerAdapter.itemCount, LatestFragment.PAGE_SIZE, TOP_RATING)
            .enqueue(object : Callback<List<ActivityItem>> {
                override fun onResponse(call: Call<List<ActivityItem>>, response: Response<List<ActivityItem>>) {
                    loading = false
                    val page = response.body()
                    if (response.isSuccessful && page != null) {
                        // A page shorter than PAGE_SIZE counts as the last one; a failed or
                        // empty-bodied answer leaves hasMore set, so the same offset can be asked
                        // for again.
                        hasMore = page.size >= LatestFragment.PAGE_SIZE
                        recyclerAdapter.addAll(page)
                    }
                }

                override fun onFailure(call: Call<List<ActivityItem>>, t: Throwable) {
                    loading = false
                }
            })
    }

    private companion object {
        const val TOP_RATING = 5
    }
}
