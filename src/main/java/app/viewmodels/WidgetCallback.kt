/*
 * Handles the result of a content widget request for BaseViewModel. Only a widget whose page is
 * app_launch and which passes conditionCheck is posted to contentWidgets as Result.Success.
 * Failures and all other widgets are passed to g_2.e with contentWidgets.
 */
package app.viewmodels

import com.soltator.helpers.ContentWidgetCallback
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.squareup.picasso.Picasso

internal class WidgetCallback(private val viewModel: BaseViewModel) : ContentWidgetCallback {
override fun onFailure() {
    androidx.recyclerview.widget.g_2.e(null, null, viewModel.contentWidgets)
}
override fun onWidgetReceived(contentWidget: ContentWidget) {
    val page = contentWidget.page
    // The page match ignores case, so App_Launch is accepted. conditionCheck is then evaluated
    // with the analysis logger and the key-value store.
    if ("app_launch".equals(page, ignoreCase = true) && contentWidget.conditionCheck(viewModel.analysisLogger, viewModel.keyValueStore)) {
        var imageUrl = contentWidget.getImageUrl()
        // A non-empty image URL is prefetched into Picasso's cache without a target, before the
        // widget is posted.
        if (imageUrl != null && imageUrl.length != 0) {
            Picasso.get()
                .load(imageUrl)
                .fetch()
        }
        viewModel.contentWidgets.postValue(Result.Success(contentWidget))
    } else {
        androidx.recyclerview.widget.g_2.e(null, null, viewModel.contentWidgets)
    }
}
}
