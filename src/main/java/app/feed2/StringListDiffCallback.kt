/*
 * Diffs two string lists by plain equality. Strings have no separate identity, so the item and
 * content checks match, and an edited string shows as a removal plus an insertion.
 */
package app.feed2

import androidx.recyclerview.widget.DiffUtil

class StringListDiffCallback(
  private val oldItems: List<String>,
  private val newItems: List<String>,
) : DiffUtil.Callback() {
  override fun getOldListSize(): Int =
    oldItems.size

  override fun getNewListSize(): Int =
    newItems.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }
}
