/*
 * Bundles a key-value store and an analytics tracker into a view model with no behaviour of its
 * own.
 */
package app.viewmodels2

import androidx.lifecycle.ViewModel
import app.api.AnalyticsTracker
import app.api.KeyValueStore

class TrackedStoreViewModel(
    val kvs: KeyValueStore,
    val tracker: AnalyticsTracker
) : ViewModel()
