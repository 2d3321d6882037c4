package chapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.DispatchClickListener

/**
 * A single-choice list of values (chapter ids). The checked row is [selectedValue]; a tap on
 * another row moves the check and tells [activity], which must be a ValueSelectionListener.
 */
class CameraControlImpl(val activity: FragmentActivity, val values: ArrayList<Int>, var selectedValue: Int) :
    RecyclerView.Adapter<CameraControlImpl.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: CheckedTextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val value = values[position]
        holder.checkView.text = value.toString()
        holder.checkView.isChecked = value == selectedValue
        holder.itemView.setOnClickListener(DispatchClickListener(15, this, holder))
    }

    override fun getItemCount(): Int = values.size
}
