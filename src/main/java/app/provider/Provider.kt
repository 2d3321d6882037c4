/*
 * A config-backed source with an optional ratio and enabled flag; load does nothing by default.
 */
package app.provider

import config.ProviderConfig

interface Provider {
  val ratio: Double?
  val enabled: Boolean?
  val config: ProviderConfig

  suspend fun load() {
  }
}
