/*
 * Exposes one accessor, helpers, whose return type is AdDemandController.
 */
package app.api

import com.soltator.helpers.AdDemandController

interface HelperSetProvider {
    fun helpers(): AdDemandController
}
