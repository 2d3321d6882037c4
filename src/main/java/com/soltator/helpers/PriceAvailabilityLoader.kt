package com.soltator.helpers

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse

/** Loading of vintage prices; [Callback] receives the answer (null when it failed). */
object PriceAvailabilityLoader {
    interface Callback {
        fun onPriceAvailability(response: PriceAvailabilityResponse?)
    }
}
