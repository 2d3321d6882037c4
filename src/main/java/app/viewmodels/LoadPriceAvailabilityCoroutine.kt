package app.viewmodels

import app.database.VivinoDatabaseHelper

class LoadPriceAvailabilityCoroutine(private val vintageId: Long, private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        val availability = VivinoDatabaseHelper.getPriceAvailabilityDao().load(vintageId)
        // With no cached row for this id, nothing is posted and the previous value remains.
        if (availability != null) {
            viewModel.priceAvailabilityData.postValue(availability)
        }
    }
}
