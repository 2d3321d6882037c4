package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.models.ListItem
import com.soltator.views.R
import com.soltator.views.databinding.CountryItemBinding
import com.soltator.views.databinding.HeaderItemBinding
import java.util.ArrayList

/**
 * Adapter use to create views for the country list.
 */
class CountryListAdapter     // Prepare the data.
    (items: ArrayList<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Must be assigned before the first country row is clicked. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var onClickListener : CountrySelectionListener

    // Define data fields.
    var items: List<ListItem> = items

    override fun getItemCount(): Int {
        // Returns total number of items.
        return items.size
    }

    // Layout resource ids double as view types, so onCreateViewHolder compares viewType against
    // them directly.
    override fun getItemViewType(position: Int): Int {
        // Returns the view type of each item to distinguish between the sections and rows of data.
        return if (items[position].isHeader) R.layout.header_item else R.layout.country_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Set the layout.
        if (viewType == R.layout.header_item) {
            // For header item.
            val binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        } else if (viewType == R.layout.country_item) {
            // For country item.
            val binding = CountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CountryViewHolder(binding)
        } else {
            // Country item is the default.
            val binding = CountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CountryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get element from your data set at this position. Replace the contents of the view with that element.
        if (holder is CountryViewHolder) {
            holder.binding.tvName.setText(items[position].title) // set title of the country row.
            // Header rows get no click listener, so only country rows report a selection.
            holder.itemView.setOnClickListener(ItemClickListener(this, position)) // set click listener for the country row item.
        } else if (holder is HeaderViewHolder) {
            holder.binding.tvSectionName.setText(items[position].title) // set title of the header of the section.
        }
    }

    inner class CountryViewHolder(val binding: CountryItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface CountrySelectionListener {
        fun onCountrySelected(name:String, countryCode: String)
    }

    inner class HeaderViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
}
