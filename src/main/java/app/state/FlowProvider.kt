package app.state

import net.NetworkClient

interface FlowProvider {
    fun getSource(): NetworkClient
}
