/*
 * Builds view holders for cellar history rows and defines the items they show. Only the
 * cellar_entry_item layout is accepted. Each entry has a Long item id, and its history type,
 * count, note and date are set after it is constructed.
 */
package app.feed2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cellar.CellarEntryViewHolder
import com.soltator.databasemanager.othermodels.CellarHistoryType
import errors.UnknownViewTypeException
import java.util.Date
import kotlin.random.Random
import soltator.web.app.R

class CellarEntryAdapter : StableMultiAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out androidx.viewbinding.ViewBinding> {
        val layout = CellarEntryViewHolder.LAYOUT
        return when (viewType) {
            // viewType is a layout resource id. Any other id throws UnknownViewTypeException.
            R.layout.cellar_entry_item -> CellarEntryViewHolder(this, parent)
            else -> throw UnknownViewTypeException("Undefined View Type!")
        }
    }

    abstract class CellarItemBase : StableMultiAdapter.StableItem

    class CellarEntryItem(override val itemId: Long) : CellarItemBase() {
        var historyType: CellarHistoryType? = null
        var count: Int = 0
        var note: String? = null
        var date: Date? = null

        /**
         * With no argument, the entry gets a random Long id.
         */
        constructor() : this(Random.nextLong())
    }
}
