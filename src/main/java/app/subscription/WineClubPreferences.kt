/*
 * Holds the API repository and key-value store shared by subscription helpers.
 */
package app.subscription

import app.api.KeyValueStore
import app.repository.ApiRepositoryImpl

class WineClubPreferences(
    val repository: ApiRepositoryImpl,
    val kvs: KeyValueStore
)
