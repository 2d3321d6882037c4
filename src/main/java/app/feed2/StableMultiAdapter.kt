/*
 * Base RecyclerView adapter that keeps rows as (viewType, item) pairs in entries and takes each
 * row's stable id from the item's itemId. Every read and write of entries is synchronized on the
 * adapter. Subclasses create MultiViewHolders, and binding hands each holder the item at its
 * position through bindItem.
 */
package app.feed2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class StableMultiAdapter :
    RecyclerView.Adapter<StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out ViewBinding>>() {
    val entries = ArrayList<Pair<Int, StableItem>>()
    val expandedKeys = linkedSetOf<Any>()

    /**
     * Stable ids are on, so RecyclerView tracks rows by each item's itemId rather than by
     * position.
     */
    init {
        setHasStableIds(true)
    }

    final override fun getItemCount(): Int {
        synchronized(this) {
            return entries.size
        }
    }

    interface StableItem {
        val itemId: Long
    }

    final override fun getItemId(position: Int): Long {
        synchronized(this) {
            return getItem(position).itemId
        }
    }

    final override fun getItemViewType(position: Int): Int {
        synchronized(this) {
            return entries[position].first
        }
    }

    /**
     * None of the mutators notify RecyclerView, so callers must call a notify method afterwards,
     * as AnswerPickerAdapter.submitList does with notifyDataSetChanged.
     */
    fun addSectionAtTop(viewType: Int, model: StableItem) {
        synchronized(this) {
            entries.add(0, viewType to model)
        }
    }

    fun addItem(viewType: Int, model: StableItem) {
        synchronized(this) {
            entries.add(viewType to model)
        }
    }

    fun addItems(viewType: Int, model: List<StableItem>) {
        synchronized(this) {
            entries.addAll(model.map { viewType to it })
        }
    }

    fun addAllItems(model: List<Pair<Int, StableItem>>) {
        synchronized(this) {
            entries.addAll(model)
        }
    }

    fun clearItems() {
        synchronized(this) {
            entries.clear()
        }
    }

    fun getItem(position: Int): StableItem {
        synchronized(this) {
            return entries[position].second
        }
    }

    fun replaceItem(position: Int, viewType: Int, model: StableItem) {
        synchronized(this) {
            entries[position] = viewType to model
        }
    }

    abstract class MultiViewHolder<T : StableItem, B : ViewBinding>(val adapter: StableMultiAdapter, val binding: B) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads the item at the holder's current adapter position, so it is only valid while the
         * holder is bound; the cast to T is unchecked.
         */
        val item get() = adapter.getItem(bindingAdapterPosition) as T
        open fun onBindPayloads(payloads: List<Any>) = Unit

        abstract fun bindItem(item: T)
    }

    override fun onBindViewHolder(holder: MultiViewHolder<out StableItem, out ViewBinding>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as MultiViewHolder<StableItem, *>).bindItem(getItem(position))
    }

    /**
     * The base implementation forwards to the two-argument onBindViewHolder, so every payload bind
     * still runs a full bindItem before onBindPayloads receives the payloads, which may be empty.
     */
    final override fun onBindViewHolder(
        holder: MultiViewHolder<out StableItem, out ViewBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        holder.onBindPayloads(payloads)
    }
}
