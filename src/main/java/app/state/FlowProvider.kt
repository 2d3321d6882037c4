package app.state

import okhttp3.Request as NetworkClient

interface FlowProvider {
    fun getSource(): NetworkClient
}
