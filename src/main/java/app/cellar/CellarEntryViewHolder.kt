/*
 * Binds one cellar history entry into an inflated row: a plural title colored by whether bottles
 * were added or removed, an optional note faded in or out, and a full-format timestamp in the app
 * locale. The adapter builds it with the parent view group and calls bindItem for each item it
 * shows.
 */
package app.cellar

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed2.CellarEntryAdapter
import app.feed2.CellarEntryAdapter.CellarEntryItem
import app.feed2.StableMultiAdapter
import app.locale.LocaleManager
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.useranalysis.DisplayFormat
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.views.TextUtils
import com.soltator.views.databinding.CellarEntryItemBinding
import androidx.core.content.ContextCompat
import soltator.web.app.R

class CellarEntryViewHolder(adapter: CellarEntryAdapter, parentView: ViewGroup) :
    StableMultiAdapter.MultiViewHolder<CellarEntryItem, CellarEntryItemBinding>(
        adapter,
        CellarEntryItemBinding.inflate(
            LayoutInflater.from(parentView.context),
            parentView,
            false
        )
    ) {

    override fun bindItem(dataItem: CellarEntryItem) {
        val binding = binding as CellarEntryItemBinding

        val resources = binding.root.context.resources

        val entryName: String?
        val count = dataItem.count

        // Any history type other than add takes the removed wording and the primary text color.
        if (dataItem.historyType == CellarHistoryType.add) {
            // count is passed twice, once to pick the plural form and once as the format argument,
            // so a count of 3 picks the plural form and fills in 3.
            entryName = resources?.getQuantityString(R.plurals.added_bottles_plural, count, count)
            binding.tvEntryTitle.text = entryName
            binding.tvEntryTitle.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.green500_247)
            )
        } else {
            entryName = resources?.getQuantityString(R.plurals.removed_bottles_plural, count, count)
            binding.tvEntryTitle.text = entryName
            binding.tvEntryTitle.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.text_primary)
            )
        }

        // Null and empty notes both hide the comment, and the hide runs on every bind so a reused
        // row does not show the note of the item it held before.
        if (!dataItem.note.isNullOrEmpty()) {
            binding.tvComment.text = dataItem.note
            binding.tvComment.fadeIn(false)
        } else {
            binding.tvComment.fadeOut(false)
        }

        val timeStamp = dataItem.date
        binding.tvTimestamp.text = TextUtils.getTime(timeStamp, LocaleManager.getInstance().getLocale(), binding.root.context, DisplayFormat.FULL)
    }

    companion object {
        const val VIEW_TYPE_CELLAR_ENTRY = 0
        val LAYOUT: Int = R.layout.cellar_entry_item
    }
}
