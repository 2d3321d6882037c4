package app.network2

/** Whether the device can reach the network, as the connectivity callbacks last reported it. */
enum class ConnectionState {
    Available,
    Unavailable,
    Losing,
    Lost
}
