package app.callbacks2

import app.feed2.BlockedUserAdapter
import com.soltator.activities.BlockedUsersActivity
import kotlin.jvm.internal.Lambda
import androidx.paging.PagingData
import com.soltator.restmanager.vivinomodels.UserBackend

class BlockedUsersHandler(private val store: BlockedUserAdapter, private val activity: BlockedUsersActivity) : Lambda<Unit>(1), Function1<PagingData<UserBackend>?, Unit> {
  public override fun invoke(resultAction: PagingData<UserBackend>?) {
    // A newer page set replaces the one shown; the adapter cancels the older submission.
    resultAction?.let { pagingData -> store.submitData(activity.lifecycle, pagingData) }
  }
}
