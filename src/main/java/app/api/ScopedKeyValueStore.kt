/*
 * A KeyValueStore subtype with no members of its own, usable as a separate type.
 */
package app.api

interface ScopedKeyValueStore : KeyValueStore
