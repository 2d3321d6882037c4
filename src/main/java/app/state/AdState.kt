package app.state

/** Load state of an ad: loading until the ad arrives ([Loaded]) or the load fails. */
sealed class AdState {
    object Loading : AdState()
    class Loaded(val ad: Any?) : AdState()
    class Failed(val error: Throwable) : AdState()
}
