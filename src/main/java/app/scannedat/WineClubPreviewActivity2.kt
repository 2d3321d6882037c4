package app.scannedat

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.activities.AddOnlineShopActivity
import com.soltator.activities.ScannedAtActivity
import soltator.web.app.R

/**
 * The "Want to add a place" row under the online shops; a tap opens the add-online-shop screen,
 * whose shop the screen takes as the place (ScannedAtActivity.onActivityResult).
 */
class WineClubPreviewActivity2(
    private val presenter: PremiumStoriesEvent,
    private val listener: Listener,
) : PremiumStoriesEvent.Section() {

    /** Marks the owner of the row. */
    interface Listener

    override val size: Int
        get() = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setText(R.string.want_to_add_a_place)
        // A tappable row, not a section heading: drawn in the app's action colour.
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.context, R.color.ruby))
        holder.itemView.setOnClickListener {
            presenter.activity.startActivityForResult(Intent(presenter.activity, AddOnlineShopActivity::class.java), ScannedAtActivity.ADD_ONLINE_SHOP)
        }
    }
}
