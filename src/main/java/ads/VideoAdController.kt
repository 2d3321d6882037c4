package ads

import app.state.AdState

/** Controls a video ad; [loader] holds the state of its load. */
class VideoAdController(val loader: Loader) {
    class Loader {
        @Volatile
        var result: AdState = AdState.Loading
    }
}
