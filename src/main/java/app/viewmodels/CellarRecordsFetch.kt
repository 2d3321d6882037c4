package app.viewmodels

import com.soltator.databasemanager.vivinomodels.Vintage
import kotlinx.coroutines.flow.collectLatest

suspend fun fetchLoadCellarRecords(viewModel: VintageDetailsViewModel, vintage: Vintage) {
    // Returns without collecting when there is no user store or no offers flow.
    val store = viewModel.userStore ?: return
    val flow = store.observeOffers(vintage.id, viewModel.kvs.getLongValue("userId"))
        ?: return
    // The flow is only kept collected; emitted values are ignored here
    flow.collectLatest { }
}
