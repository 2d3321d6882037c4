/*
 * Each invoke builds a new paging source that fetches the view model's blocked users by offset and
 * limit.
 */
package app.viewmodels

import app.paging.GenericListPagingSource

internal class LazyStoreFactory(private val viewModel: BlockedUsersViewModel) : Function0<Any> {
    override fun invoke(): Any {
        return GenericListPagingSource(
                { offset: Int, limit: Int -> viewModel.api.getBlockedUsers(viewModel.userId, offset, limit) }
        )
    }
}
