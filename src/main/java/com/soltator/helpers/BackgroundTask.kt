package com.soltator.helpers

import androidx.appcompat.widget.ListPopupWindow
import app.feed2.MentionSuggestionAdapter
import app.holders.CallbackAdapter
import com.soltator.jsonModels.WebSocketSearchResponse
import com.tinder.scarlet.Stream

/**
 * Run on its own thread once the mention search socket is open: every answer of the socket fills
 * the suggestion popup under the note, on the UI thread. An empty answer closes the popup.
 */
class BackgroundTask(private val helper: MentionAutoComplete) : Runnable {

    override fun run() {
        val socket = helper.webSocketClient ?: return
        socket.fetchSearchFinder().start(object : Stream.Observer<WebSocketSearchResponse> {
            override fun onNext(value: WebSocketSearchResponse) {
                val users = value.payload?.users.orEmpty()
                helper.activity.runOnUiThread { show(users) }
            }

            override fun onError(throwable: Throwable) {
                helper.activity.runOnUiThread { helper.dismissPopup() }
            }

            override fun onComplete() {}
        })
    }

    private fun show(users: List<com.soltator.jsonModels.BasicUser>) {
        if (users.isEmpty() || helper.activity.isFinishing) {
            helper.dismissPopup()
            return
        }
        val adapter = MentionSuggestionAdapter(helper.activity, CallbackAdapter(helper, -1), users, true)
        helper.searchRunner = adapter
        val popup = helper.popup ?: ListPopupWindow(helper.activity).also {
            it.anchorView = helper.anchorView ?: helper.editText
            helper.popup = it
        }
        popup.setAdapter(adapter)
        popup.show()
    }
}
