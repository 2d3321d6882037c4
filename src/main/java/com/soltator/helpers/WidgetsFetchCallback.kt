package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget
import kotlinx.coroutines.launch

class WidgetsFetchCallback(
    private val repository: CampaignManager,
    private val pageName: String?) : q40.d_2<List<ContentWidget>> {

    override fun d(call: q40.b_2<List<ContentWidget>>, response: q40.y_2<List<ContentWidget>>) {
        // Processing runs in the manager's coroutine scope rather than inline. On failure, only
        // the current listener is told.
        if (response.d()) {
            repository.coroutineScope.value.launch {
                processCampaign(response.b, repository, pageName)
            }
        } else {
            repository.listener?.onFailure()
        }
    }

    override fun g(call: q40.b_2<List<ContentWidget>>, t: Throwable) {
    }
}
