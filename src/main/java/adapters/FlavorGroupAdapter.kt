/*
 * Shows flavor keywords in a RecyclerView, one row per FlavorKeywordAndGroup in flavorGroups. Each
 * row's image is tinted, and its capitalized keyword text is colored, with the color resource of
 * that keyword's flavor group. A null list shows no rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.widget.d_2
import com.soltator.elbevik.R
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup
import androidx.core.content.ContextCompat

class FlavorGroupAdapter(listener: FlavorClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned from outside. Rows only follow a new list after the RecyclerView is told of the
     * change, and nothing in this adapter sends that notice.
     */
    @JvmField
    var flavorGroups: List<FlavorKeywordAndGroup>? = null

    @JvmField
    val listener: FlavorClickListener = listener

    override fun getItemCount(): Int {
        var countItems = 0
        flavorGroups?.let {
            countItems += it.size
        }
        return countItems
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val flavorViewHolder = viewHolder as FlavorViewHolder
        // The !! holds while the list stays set, because getItemCount returns 0 whenever
        // flavorGroups is null, so no position is bound then.
        val flavorGroup: FlavorKeywordAndGroup = flavorGroups!![position]
        flavorViewHolder.imageView.imageTintList = ContextCompat.getColorStateList(flavorViewHolder.itemView.context, flavorGroup.flavorGroup.getColorResourceId())
        val noteText = flavorGroup.flavorKeyword.getCapitalizeName()
        flavorViewHolder.noteView.text = noteText
        flavorViewHolder.noteView.setTextColor(ContextCompat.getColor(flavorViewHolder.itemView.context, flavorGroup.flavorGroup.getColorResourceId()))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        val flavorNoteView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_flavor_note, viewGroup, false)
        val flavorViewHolder = FlavorViewHolder(flavorNoteView)
        flavorViewHolder.itemView.setOnClickListener(d_2(this, 25))
        return flavorViewHolder
    }

    /**
     * Declares no members; the adapter only stores it in listener.
     */
    interface FlavorClickListener

    class FlavorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val imageView: ImageView = itemView.findViewById(R.id.image)
        @JvmField
        val noteView: TextView = itemView.findViewById(R.id.note)
    }
}
