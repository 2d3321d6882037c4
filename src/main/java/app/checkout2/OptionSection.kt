package app.checkout2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2
import app.clicks2.DispatchingClickListener

/**
 * The choices of one address field, each entry a map of key to label. The row whose key is
 * [selectedKey] is checked; a tap returns the field key and the tapped key to the caller.
 */
class OptionSection(
        val positionMapper: BaseAdapter2,
        val activity: FragmentActivity,
        val fieldKey: String,
        @JvmField var items: List<Map<String, String>>,
        val selectedKey: String?) : AdapterItem<OptionSection.FieldPickerHolder>(positionMapper) {

    /** The entries shown now; the search of the list screen swaps [items] for its matches. */
    val options: List<Map<String, String>>
        get() = items

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup): FieldPickerHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        val holder = FieldPickerHolder(view)
        view.setOnClickListener(DispatchingClickListener(7, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: FieldPickerHolder, position: Int) {
        val entry = options[position]
        holder.label.text = entry.values.firstOrNull()
        holder.label.isChecked = selectedKey != null && entry.containsKey(selectedKey)
    }

    class FieldPickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: CheckedTextView = itemView.findViewById(android.R.id.text1)
    }
}
