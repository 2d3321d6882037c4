package app.adventure

import app.cta.CtaEvent as SelneNiaCompareEvent
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl

class FinishEventCollector(val activity: SelneNiaCompareActivityImpl) :
    suspend (SelneNiaCompareEvent) -> Unit {

    override suspend fun invoke(event: SelneNiaCompareEvent) {
        // Only Finish events are handled. Any other event is ignored.
        if (event is SelneNiaCompareEvent.PrimaryCTAClicked) {
            // If a shared-element transition is set, it runs before the activity closes.
            activity.supportFinishAfterTransition()
        }
    }
}
