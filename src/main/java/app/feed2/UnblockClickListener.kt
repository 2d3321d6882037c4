package app.feed2

import android.view.View
import app.di2.DebouncedClickListener
import com.soltator.restmanager.vivinomodels.UserBackend

/**
 * click listener which handles action of unblocking user
 */
class UnblockClickListener(
    val owner: BlockedUserAdapter,
    val user: UserBackend
) : DebouncedClickListener() {
    /**
     * Debounced, so a burst of taps sends only one user id to the adapter callback.
     */
    override fun onSingleClick(v: View) {
        owner.onUserClick(user.id)
    }

}
