/*
 * Defines a settings store whose typed keys each carry a merge policy, plus static helpers that
 * merge two stores into a SettingsSnapshot. merge seeds the result from the source store, then
 * passes every key of the destination to mergeEntry, which inserts one entry per key. Keys that
 * only the source has stay as copied.
 */
package app.dispatch

import selector.SelectorSpec
import visitors.OptionVisitor

interface SettingsStore {
    fun <ValueT> valueOf(key: Key<ValueT>, default: ValueT?): ValueT?
    fun <ValueT> getDefaultValue(key: Key<ValueT>): ValueT?
    fun containsKey(key: Key<*>): Boolean
    fun policyOf(key: Key<*>): MergePolicy
    fun <ValueT> valueFor(key: Key<ValueT>, default: MergePolicy): ValueT?
    fun policiesOf(key: Key<*>): Set<MergePolicy>
    fun keys(): Set<Key<*>>
    fun apply(other: OptionVisitor): Unit
    abstract class Key<T> {
        abstract val name: String
        abstract val valueType: Class<T>
        abstract val default: Any?
        companion object {
            @JvmStatic
            fun <T> create(type: Class<T>, key: String): WineClubPreviewActivity2<T> {
                return WineClubPreviewActivity2(key, type, null)
            }
        }
    }

    enum class MergePolicy {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }

    companion object {
        @JvmStatic
        fun merge(destination: SettingsStore?, source: SettingsStore?): SettingsSnapshot {
            val ret: KeyTextWatcher
            // Two null stores give the shared EMPTY snapshot, and a null destination gives a plain
            // copy of the source.
            if (destination == null && source == null) return SettingsSnapshot.EMPTY
            if (source != null) {
                ret = KeyTextWatcher.copyOf(source)
            } else {
                ret = KeyTextWatcher.create()
            }
            destination?.let {
                for (key in it.keys()) {
                    mergeEntry(ret, source, it, key)
                }
            }
            return SettingsSnapshot.from(ret)
        }

        @JvmStatic
        fun <T> mergeEntry(ret: KeyTextWatcher, source: SettingsStore?, destination: SettingsStore, key: Key<T>): Unit {
            // Only the selector is merged part by part. Every other key takes the destination's
            // policy with the destination's current value.
            if (key == SettingsKeys.SELECTOR) {
                var exp = destination.valueOf(key, null) as SelectorSpec?
                val aed = source?.valueOf(key, null) as SelectorSpec?
                val aedPolicy = destination.policyOf(key)
                // Parts left unset in the destination's selector are taken from the source's.
                if (exp != null) {
                    // Example: destination (null, S, 0) and source (P, T, 2) merge to (P, S, 2),
                    // since a mode of 0 counts as unset.
                    if (aed != null) {
                        exp = SelectorSpec(
                            exp.primary ?: aed.primary,
                            exp.secondary ?: aed.secondary,
                            if (exp.mode != 0) exp.mode else aed.mode
                        )
                    }
                } else {
                    exp = aed
                }
                // The policy always comes from the destination, even when the whole selector is
                // the source's.
                ret.insert(key, aedPolicy, exp)
            } else {
                val exp = destination.policyOf(key)
                val aed = destination.getDefaultValue(key)
                ret.insert(key, exp, aed)
            }
        }
    }
}
