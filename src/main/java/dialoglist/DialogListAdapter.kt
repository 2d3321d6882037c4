package dialoglist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.VintageDialogCallback
import app.feed2.ClickListener

/** A list of actions in a dialog; tapping a row starts that row's action (ClickListener type 11). */
class DialogListAdapter(val items: List<Item?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One row: its label and the action it starts; the action reports back through the callback. */
    interface Item {
        val title: CharSequence
        fun start(callback: VintageDialogCallback)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = items[position]?.title
        holder.itemView.setOnClickListener(ClickListener(11, this, holder))
    }
}
