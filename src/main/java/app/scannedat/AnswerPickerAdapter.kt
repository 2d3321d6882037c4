/*
 * Supplies the header rows of the place list. titles maps a header index to a string resource, and
 * each setTitle makes the presenter recount its rows and redraw.
 */
package app.scannedat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/** The section headers; header n shows the title set for n, or none. */
class AnswerPickerAdapter(private val presenter: PremiumStoriesEvent) : PremiumStoriesEvent.Section() {

    private val titles = HashMap<Int, Int>()

    override val size: Int
        get() = titles.size

    fun setTitle(index: Int, @StringRes title: Int) {
        titles[index] = title
        presenter.refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val title = holder.itemView.requireViewById<TextView>(R.id.tv_section_name)
        val res = titles[index]
        // An index without a title clears the text, so a recycled holder cannot keep an earlier
        // header's title.
        if (res != null) title.setText(res) else title.text = null
    }
}
