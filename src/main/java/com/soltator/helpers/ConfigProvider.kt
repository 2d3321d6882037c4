package com.soltator.helpers

/** Where a tweak's value comes from: Firebase remote config or a Split feature flag. */
enum class ConfigProvider {
    FIREBASE,
    SPLIT
}
