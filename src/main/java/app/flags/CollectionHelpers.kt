/*
 * Collects small helpers built on Kotlin's internal collection builders: a range check, presized
 * set factories and a parser for one line of an event stream. It also registers config callbacks
 * and acts as a ValueProvider that returns DefaultsProvider.flags. The helpers keep no state of
 * their own and work only on their arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.flags

import kotlin.collections.builders.MapBuilder
import kotlin.collections.EmptySet
import kotlin.collections.mapCapacity
import app.config.Callback
import app.config.Config
import app.config.Configs
import app.helpers2.ResumeToken
import java.util.Collections

object CollectionHelpers : ValueProvider<Any> {

    @JvmField
    val resumeToken = ResumeToken("RESUME_TOKEN")

    fun defaultConfig(): Config = Configs.get()

    fun freezeMap(builder: MapBuilder<*, *>): MapBuilder<*, *> {
        // The builder is sealed and made read-only before the size check. An empty builder is
        // replaced by the shared empty MapBuilder.
        return builder.build() as MapBuilder<*, *>
    }

    /**
     * The end index is exclusive, so toIndex equal to size passes: toIndex 5 with size 5 returns,
     * and 6 throws.
     */
    fun checkRange(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        } else {
            return
        }
    }

    fun newMapBuilder(): MapBuilder<*, *> = MapBuilder<Any, Any>()

    fun registerCallback(callback: Callback) {
        Configs.`register`(callback)
    }

    fun hashSetOf(vararg elements: Any?): HashSet<Any?> {
        // Presized with mapCapacity so filling it does not rehash, and duplicate elements collapse
        // into one entry.
        val set = HashSet<Any?>(mapCapacity(elements.size))
        elements.toCollection(set)
        return set
    }

    fun linkedSetOf(vararg elements: Any?): Set<Any?> {
        val set = LinkedHashSet<Any?>(mapCapacity(elements.size))
        elements.toCollection(set)
        return set
    }

    /**
     * Returns the shared EmptySet for zero elements, a new singleton for one, and the same
     * instance otherwise.
     */
    fun toSingletonOrEmpty(set: Set<Any?>): Set<Any?> {
        return when (set.size) {
            0 -> EmptySet
            1 -> singletonSet(set.iterator().next())
            else -> set
        }
    }

    /**
     * Returns true when the accumulated eventData is ready to use, which happens on a keepalive
     * line or on a blank line after at least one field. Field lines store a key and value and
     * return false. For example, "data: hi" maps data to hi, and "event:" maps event to an empty
     * string. Trimming drops every character up to and including space.
     */
    fun parseEventLine(line: String, eventData: HashMap<String?, String?>): Boolean {
        val trimmedLine = line.trim { it <= ' ' }
        if (":keepalive" == trimmedLine) {
            eventData.put("event", "keepalive")
            return true
        } else if (trimmedLine.isEmpty() && eventData.size == 0) {
            return false
        } else if (trimmedLine.isEmpty()) {
            return true
        } else {
            val colonIndex = trimmedLine.indexOf(":")
            // A line that starts with a colon stores nothing.
            if (colonIndex == 0) {
                return false
            }
            if (colonIndex > -1) {
                eventData.put(
                    trimmedLine.substring(0, colonIndex).trim { it <= ' ' },
                    if (colonIndex < trimmedLine.length - 1) {
                        trimmedLine.substring(colonIndex + 1, trimmedLine.length).trim { it <= ' ' }
                    } else {
                        ""
                    }
                )
            } else {
                // A line with no colon becomes a key with an empty value.
                eventData.put(trimmedLine.trim { it <= ' ' }, "")
                return false
            }
        }
        return false
    }

    fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

    fun setOf(vararg elements: Any?): Set<Any?> {
        return if (elements.size > 0) {
            elements.toSet()
        } else {
            EmptySet
        }
    }

    override fun provide(): Any = DefaultsProvider.flags
}
