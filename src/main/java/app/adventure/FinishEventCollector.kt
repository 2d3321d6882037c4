/*
 * Closes the compare activity, running its exit transition, when the primary call to action is
 * clicked; any other event is ignored.
 */
package app.adventure

import app.cta.CtaEvent
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl

class FinishEventCollector(val activity: SelneNiaCompareActivityImpl) :
    suspend (CtaEvent) -> Unit {

    override suspend fun invoke(event: CtaEvent) {
        if (event is CtaEvent.PrimaryCTAClicked) {
            activity.supportFinishAfterTransition()
        }
    }
}
