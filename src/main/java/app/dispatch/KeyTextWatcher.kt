package app.dispatch

import java.util.TreeMap

/**
 * The settings store that [SettingsStore.merge] fills before taking a read-only snapshot of it.
 */
class KeyTextWatcher private constructor(
    entries: TreeMap<SettingsStore.Key<*>, MutableMap<SettingsStore.MergePolicy, Any?>>
) : SettingsSnapshot(entries) {

    /**
     * Stores [value] for [key] under [policy]. A different value at a REQUIRED policy that is
     * already stored is a conflict; ALWAYS_OVERRIDE drops every other value of the key.
     */
    fun insert(key: SettingsStore.Key<*>, policy: SettingsStore.MergePolicy, value: Any?) {
        val values = entries.getOrPut(key) { HashMap() }
        if (values.isNotEmpty()) {
            val current = values.keys.min()
            val currentValue = values[current]
            if (currentValue != value && current == SettingsStore.MergePolicy.REQUIRED &&
                policy == SettingsStore.MergePolicy.REQUIRED) {
                throw IllegalArgumentException(
                    "Option values conflicts: " + key.name + ", existing value (" + current + ")=" +
                        currentValue + ", conflicting (" + policy + ")=" + value
                )
            }
            if (policy == SettingsStore.MergePolicy.ALWAYS_OVERRIDE) {
                values.clear()
            }
        }
        values[policy] = value
    }

    companion object {
        @JvmStatic
        fun create(): KeyTextWatcher = KeyTextWatcher(TreeMap(OrderingComparator(0)))

        /** A mutable copy of every key, policy and value of [store]. */
        @JvmStatic
        fun copyOf(store: SettingsStore): KeyTextWatcher {
            val copy = create()
            for (key in store.keys()) {
                val values = HashMap<SettingsStore.MergePolicy, Any?>()
                for (policy in store.policiesOf(key)) {
                    values[policy] = store.valueFor(key, policy)
                }
                copy.entries[key] = values
            }
            return copy
        }
    }
}
