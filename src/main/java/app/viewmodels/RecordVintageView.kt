/*
 * Posts a VintageUpdatedEvent for the vintage's id with the value 4. Any Throwable is logged under
 * tag y3 instead of being propagated.
 */
package app.viewmodels

import android.util.Log
import com.soltator.databasemanager.vivinomodels.Vintage

internal class RecordVintageView(private val vintage: Vintage, private val viewModel: VintageDetailsViewModel) {
suspend operator fun invoke() {
    val vintageId = vintage.id
    try {
        app.jobs.VintageUpdatedEvent(vintageId, 4).post()
    } catch (ex: Throwable) {
        Log.e("y3", "Throwable", ex)
    }
}
}
