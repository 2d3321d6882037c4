/*
 * Adapts SectionsResultHandler to a LiveData Observer. onChanged casts each value to the sections
 * Result type and calls the handler. Equality and hash use the handler, so two adapters around one
 * handler count as the same observer.
 */
package com.soltator.wineexplorer.fragments

import androidx.lifecycle.Observer
import com.soltator.helpers.Result
import app.explore.DiscoverEntryItem
import kotlin.jvm.internal.FunctionAdapter

class SectionsObserverAdapter(private val handler: SectionsResultHandler) :
    Observer<Any?>,
    FunctionAdapter
{
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                handler == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = handler

    override fun hashCode(): Int {
        return handler.hashCode()
    }

    override fun onChanged(value: Any?) {
        handler(
            value as Result<List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>>>
        )
    }
}
