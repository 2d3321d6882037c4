/*
 * Supplies a single footer row that reads show all or hide all categories depending on expanded.
 * Its click goes through ClickHandler branch 0, which flips expanded and, when a listener is set,
 * asks the results adapter to rebuild. The row exists only while hasItems is true.
 */
package app.search3

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.AdapterItem
import adapters.BaseAdapter2
import app.binding.ButtonRootBinding
import app.views.ViewInflater
import soltator.web.app.R

class ShowHideFooterAdapter(dataBindAdapter: BaseAdapter2, val listener: ShowHideListener?) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {
    @JvmField var expanded = false

    /** Whether the last results update asked the list to animate moved rows. */
    @JvmField var detectMoves = false

    /**
     * Controls the row count: one footer row when true, none when false.
     */
    var hasItems = false

    interface ShowHideListener

    inner class FooterViewHolder(val binding: ButtonRootBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as FooterViewHolder
        /**
         * The label names the action the next tap performs: hide when expanded, show otherwise.
         */
        val text = viewHolder.itemView.context.getString(if (expanded) R.string.hide_all_categories else R.string.show_all_categories)
        val underlinedText = SpannableString(text)
        underlinedText.setSpan(UnderlineSpan(), 0, underlinedText.length, 0)
        viewHolder.binding.titleView.text = underlinedText
    }

    override fun getItemCount(): Int {
        if (!hasItems) return 0
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.search_category_showhide_footer, parent, false)
        val heading = ViewBindings.findChildViewById<View>(view, R.id.heading) as TextView?
        if (heading == null) {
            val resourceName = view.resources.getResourceName(R.id.heading)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val holder = FooterViewHolder(ButtonRootBinding(view as ConstraintLayout, heading, 1))
        // Branch 0 of ClickHandler expects this adapter as its target; it flips expanded there,
        // and this footer's text only updates once the row is bound again.
        holder.itemView.setOnClickListener(ClickHandler(this, 0))
        return holder
    }
}
