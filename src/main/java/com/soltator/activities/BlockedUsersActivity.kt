/*
 * Lists the users the current user blocked, with a Paging 3 pager feeding a RecyclerView. The
 * paging source calls the REST block-list endpoint on the IO dispatcher. onCreate builds the views
 * in code, wraps them in a FrameConstraintBinding and starts in the loading state. A load state
 * listener on the adapter then switches between the list, progress and empty views through
 * setViewState. Tapping a row calls unblock, which shows progress and posts the request. A
 * response goes to UnblockUserResultHandler, while a failure simply returns to the list.
 */
package com.soltator.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed2.BlockedUserAdapter
import com.soltator.CoreApplication
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import soltator.web.app.R
import viewbindings.FrameConstraintBinding

/**
 * The people the user blocked, paged from the server; a tap unblocks one.
 */
class BlockedUsersActivity : BaseActivity() {

    /** What the screen shows: the list, a progress indicator, or that nobody is blocked. */
    enum class State { LOADING, LIST, EMPTY }

    /**
     * showState maps this enum onto State by constant name. The two enums must keep identical
     * names, or valueOf throws IllegalArgumentException.
     */
    enum class ScreenState { LOADING, LIST, EMPTY }

    companion object {
        /**
         * By Paging's default initialLoadSize, the first load asks for three times this, i.e. 75
         * users.
         */
        const val PAGE_SIZE = 25

        /** Shows the part of the screen that belongs to the state (firstView list, secondView progress, tag empty). */
        @JvmStatic
        fun setViewState(binding: FrameConstraintBinding, state: State) {
            (binding.firstView as View).visibility = if (state == State.LIST) View.VISIBLE else View.GONE
            (binding.secondView as View).visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
            (binding.tag as View).visibility = if (state == State.EMPTY) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showState(binding: FrameConstraintBinding, state: ScreenState) {
            setViewState(binding, State.valueOf(state.name))
        }
    }

    /** The blocked users, page by page, from the user's block list. */
    private inner class BlockedUsersSource : PagingSource<Int, UserBackend>() {
        /**
         * With no refresh key, every refresh restarts at offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, UserBackend>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserBackend> {
            // The key is an offset into the block list, not a page number.
            val start = params.key ?: 0
            return try {
                val response = withContext(Dispatchers.IO) {
                    // execute() blocks the calling thread, hence the switch to the IO dispatcher.
                    api.getBlockedUsers(CoreApplication.getCurrentUserId(), start, params.loadSize).execute()
                }
                val users = response.body()
                // A non-2xx response or a missing body becomes an Error result, which reaches the
                // adapter's load state.
                if (!response.isSuccessful || users == null) {
                    LoadResult.Error(IllegalStateException(response.message()))
                } else {
                    // There is no previous key, so paging only appends. Example: start 0 with
                    // loadSize 25 and 25 users returned gives next key 25. If only 10 come back,
                    // the next key is null and paging ends.
                    LoadResult.Page(users, null, if (users.size < params.loadSize) null else start + users.size)
                }
            } catch (e: java.io.IOException) {
                // Network failures surface as an Error result instead of crashing the load.
                LoadResult.Error(e)
            }
        }
    }

    lateinit var binding: FrameConstraintBinding
    lateinit var adapter: BlockedUserAdapter
    /**
     * The dialog is built on the first access of value, not with the activity.
     */
    val bannerDialog: Lazy<CustomGenericBannerDialog> = lazy {
        CustomGenericBannerDialog(this, getString(R.string.unblock_user_succeed_message),
            CustomGenericBannerDialog.BannerLevel.SUCCESS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val root = FrameLayout(this)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(this)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val empty = TextView(this)
        empty.gravity = Gravity.CENTER
        empty.setText(R.string.no_blocked_users)
        root.addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The list, progress and empty views land in firstView, secondView and tag, which
        // setViewState toggles.
        binding = FrameConstraintBinding(root, list, root, progress, empty, 0)
        setContentView(root)

        adapter = BlockedUserAdapter { userId -> unblock(userId) }
        list.adapter = adapter
        adapter.addLoadStateListener(LoadStateListener(this, adapter, binding))
        // Progress stays up until the load state listener reports the first result.
        setViewState(binding, State.LOADING)
        refreshList()
    }

    /** Loads the block list again from its first page. */
    fun refreshList() {
        // A new pager with a fresh source starts again from offset 0; collectLatest drops the
        // previous submitData when a newer PagingData arrives.
        val pager = Pager(PagingConfig(PAGE_SIZE)) { BlockedUsersSource() }
        lifecycleScope.launch {
            pager.flow.collectLatest { adapter.submitData(it) }
        }
    }

    private fun unblock(userId: Long) {
        // Progress covers the list while the request is in flight.
        setViewState(binding, State.LOADING)
        api.unblockUser(CoreApplication.getCurrentUserId(), userId).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Retrofit delivers enqueue callbacks on the main thread on Android, so the
                // handler can touch views.
                UnblockUserResultHandler(this@BlockedUsersActivity, adapter, binding).invoke(response)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // On a network failure the list comes back unchanged and no message is shown.
                setViewState(binding, State.LIST)
            }
        })
    }
}
