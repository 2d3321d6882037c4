/*
 * Exposes one accessor returning the KeyValueStore interface declared in this package.
 */
package app.api

interface StoreProvider {
    fun keyValueStore(): KeyValueStore
}
