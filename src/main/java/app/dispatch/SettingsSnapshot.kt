/*
 * Reads settings from a TreeMap whose keys are ordered by OrderingComparator(0), each key mapping
 * merge policies to values. Plain reads take the smallest policy through min(), while valueFor
 * asks for one exact policy and throws when it is absent. apply hands keys to a visitor in map
 * order. from gives the copy its own inner maps, while the keys and values themselves are shared.
 */
package app.dispatch

import visitors.OptionVisitor
import java.util.TreeMap

/**
 * A settings store that cannot be changed. Each key holds one value per merge policy; the
 * policy that comes first in [SettingsStore.MergePolicy] wins when a key is read.
 */
open class SettingsSnapshot(
    @JvmField val entries: TreeMap<SettingsStore.Key<*>, MutableMap<SettingsStore.MergePolicy, Any?>>
) : SettingsStore {

    @Suppress("UNCHECKED_CAST")
    override fun <ValueT> valueOf(key: SettingsStore.Key<ValueT>, default: ValueT?): ValueT? {
        // Only an absent key yields the default; a key stored with a null value yields null.
        val values = entries[key] ?: return default
        // min() throws NoSuchElementException if the key's policy map is empty.
        return values[values.keys.min()] as ValueT?
    }

    override fun <ValueT> getDefaultValue(key: SettingsStore.Key<ValueT>): ValueT? {
        // Unlike valueOf, an absent key is an error here, not null.
        if (!containsKey(key)) {
            throw IllegalArgumentException("Option does not exist: " + key.name)
        }
        return valueOf(key, null)
    }

    override fun containsKey(key: SettingsStore.Key<*>): Boolean = entries.containsKey(key)

    override fun policyOf(key: SettingsStore.Key<*>): SettingsStore.MergePolicy {
        val values = entries[key] ?: throw IllegalArgumentException("Option does not exist: " + key.name)
        return values.keys.min()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <ValueT> valueFor(key: SettingsStore.Key<ValueT>, default: SettingsStore.MergePolicy): ValueT? {
        val values = entries[key] ?: throw IllegalArgumentException("Option does not exist: " + key.name)
        if (!values.containsKey(default)) {
            throw IllegalArgumentException("Option does not exist: " + key.name + " with priority=" + default)
        }
        return values[default] as ValueT?
    }

    override fun policiesOf(key: SettingsStore.Key<*>): Set<SettingsStore.MergePolicy> =
        entries[key]?.keys?.toSet() ?: emptySet()

    /**
     * A new set, so changes made by the caller do not reach entries.
     */
    override fun keys(): Set<SettingsStore.Key<*>> = entries.keys.toSet()

    override fun apply(other: OptionVisitor) {
        for (key in entries.keys) {
            // Visiting stops at the first key for which the visitor returns false.
            if (!other.visit(key)) {
                break
            }
        }
    }

    companion object {
        @JvmField
        val EMPTY = SettingsSnapshot(TreeMap(OrderingComparator(0)))

        /** A read-only copy of the entries of [store]. */
        @JvmStatic
        fun from(store: SettingsSnapshot): SettingsSnapshot {
            val copy = TreeMap<SettingsStore.Key<*>, MutableMap<SettingsStore.MergePolicy, Any?>>(OrderingComparator(0))
            for ((key, values) in store.entries) {
                // Each policy map is copied, so later inserts into the source do not reach the
                // copy.
                copy[key] = HashMap(values)
            }
            return SettingsSnapshot(copy)
        }
    }
}
