package app.elbevik

import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Publishes a batch of wine band campaigns, unless a newer batch cancelled this one first. */
internal class OverrideTweaksFilterResult(
    private val campaigns: List<MerchandizingCampaign>,
    private val viewModel: MerchandizingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (scope.isActive) viewModel.wineBandCampaigns.postValue(campaigns)
    }
}
