/*
 * Lists options as plain text rows, one per entry, built in code rather than inflated from a
 * layout. Each row gets its click listener once, when it is created, with this adapter and the
 * row's holder; binding only sets the option's name.
 */
package app.checkout2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2
import app.clicks2.SwitchClickListener
import com.soltator.restmanager.vivinomodels.OptionBackend

/**
 * One row per option; tapping a row returns that option to the calling screen.
 */
class OptionAdapter(
        val positionMapper: BaseAdapter2,
        val activity: AppCompatActivity,
        val options: List<OptionBackend>) : AdapterItem<RecyclerView.ViewHolder>(positionMapper) {

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val label = TextView(parent.context)
        // Full width so the whole line can be tapped; the height follows the text but never drops
        // below the minimum set below.
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A tappable row is 48dp high, its name centred in it.
        label.minHeight = (48 * parent.resources.displayMetrics.density).toInt()
        label.gravity = Gravity.CENTER_VERTICAL
        val holder = OptionViewHolder(label)
        label.setOnClickListener(SwitchClickListener(8, this, holder))
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as OptionViewHolder).label.text = options[position].name
    }

    class OptionViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
