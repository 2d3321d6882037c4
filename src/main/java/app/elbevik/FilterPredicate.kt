/*
 * Tests an object against one of three filters chosen by kind. Kind 0 checks a merchant against a
 * merchant list. Kind 1 matches an event item's type name or params text against a filter string.
 * Any other kind calls the payload as a function.
 */
package app.elbevik

import app.tracking.EventFilter
import app.tracking.EventLogAdapter.EventItem
import checkout.EqualityFilter
import com.soltator.databasemanager.vivinomodels.Merchant
import java.util.Locale
import java.util.function.Predicate

class FilterPredicate(private val payload: Any?, private val kind: Int) : Predicate<Any?> {
    override fun test(obj: Any?): Boolean {
        return when (kind) {
            0 -> {
                val merchants = payload as List<Merchant>
                // An empty merchant list always gives false, since anyMatch finds no element.
                merchants.stream().anyMatch(EqualityFilter(obj as Merchant?, 1))
            }

            1 -> {
                val filterText = payload as String
                val eventItem = obj as EventItem?
                EventFilter.defaultFlag
                var shouldAdd = false
                // Passes only with a non-null item, type and params. The display name and params
                // text are lowercased in the default locale, but filterText is used as given; for
                // example, params ["Red"] becomes "[red]", which matches "red" but not "Red".
                if (eventItem != null &&
                    eventItem.eventType != null &&
                    eventItem.params != null &&
                    (eventItem.eventType!!.displayName.lowercase(Locale.getDefault()).contains(
                        filterText
                    )
                            || eventItem.params.contentToString().lowercase(Locale.getDefault())
                        .contains(filterText))
                ) {
                    shouldAdd = true
                }
                shouldAdd
            }

            else -> {
                // Treats the payload as a one-argument function and returns its answer for obj.
                val rawFilter = payload as (Any?) -> Boolean
                rawFilter(obj)
            }
        }
    }
}
