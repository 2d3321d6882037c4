/*
 * Receives widgets one at a time from a campaign fetch, or a failure.
 */
package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget

interface ContentWidgetCallback {
    fun onWidgetReceived(widget: ContentWidget)

    fun onFailure()
}
