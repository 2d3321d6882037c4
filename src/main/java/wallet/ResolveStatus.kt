package wallet

import android.content.Intent
import com.google.android.gms.common.api.Status

/** The outcome that a Google Pay resolution activity returned in its result intent. */
object ResolveStatus {
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /** The returned status; an intent without one reads as an internal error. */
    @JvmStatic
    fun fromIntent(data: Intent?): Status {
        @Suppress("DEPRECATION")
        return data?.getParcelableExtra<Status>(EXTRA_STATUS) ?: Status.RESULT_INTERNAL_ERROR
    }
}
