/*
 * Loads the stored price availability for a vintage id and posts it when a record exists.
 */
package app.viewmodels

import database.DatabaseHelper
class LoadPriceAvailabilityCoroutine(private val vintageId: Long, private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        val availability = DatabaseHelper.getPriceAvailabilityDao2().load(vintageId)
        // A missing record posts nothing.
        if (availability != null) {
            viewModel.priceAvailabilityData.postValue(availability)
        }
    }
}
