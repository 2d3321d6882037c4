package app.market

import app.api.KeyValueStore
import app.defaults.UserHelper

/** The key of the signed-in user's trial settings: the user id, as the other trial callers pass it. */
fun createMarketSettings(keyValueStore: KeyValueStore): Long = UserHelper.getUserId(keyValueStore)
