package adsession

/** Who reports an ad session's events: the app itself (NATIVE) or the ad's own script. */
enum class Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
