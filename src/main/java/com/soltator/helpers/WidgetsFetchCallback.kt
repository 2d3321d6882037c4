/*
 * Retrofit callback for the widget fetch. A successful response goes to processCampaign in a
 * coroutine on the manager's scope, along with the body, which may be null, and the page name.
 */
package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget
import kotlinx.coroutines.launch

class WidgetsFetchCallback(
    private val repository: CampaignManager,
    private val pageName: String?) : retrofit2.Callback<List<ContentWidget>> {

    override fun onResponse(call: retrofit2.Call<List<ContentWidget>>, response: retrofit2.Response<List<ContentWidget>>) {
        if (response.isSuccessful()) {
            repository.coroutineScope.value.launch {
                processCampaign(response.body(), repository, pageName)
            }
        } else {
            // Both an unsuccessful status and a transport failure end in onFailure on the
            // manager's current listener, if one is set.
            repository.listener?.onFailure()
        }
    }

    override fun onFailure(call: retrofit2.Call<List<ContentWidget>>, t: Throwable) {
        repository.listener?.onFailure()
    }
}
