/*
 * Binds user adventures to tiles that show a name and a card image, with one click listener made
 * for each tile when the tile is created.
 */
package app.ixtarel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.squareup.picasso.Picasso
import soltator.web.app.R

/** A list of adventure tiles: card image and name; a tap opens the adventure. */
open class SelneNiaAdapter(val activity: Activity) : RecyclerView.Adapter<SelneNiaAdapter.SelneNiaHolder>() {
    /**
     * Replacing the list does not notify the RecyclerView; the count and the rows come from
     * whatever list is set.
     */
    @JvmField var adventures: List<UserAdventure> = emptyList()

    override fun getItemCount(): Int = adventures.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelneNiaHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adventure_tile, parent, false)
        val holder = SelneNiaHolder(view)
        // The listener gets the holder rather than a position, so one listener serves every row
        // the holder is later bound to.
        view.setOnClickListener(AdventureClickListener(this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: SelneNiaHolder, position: Int) {
        val adventure = adventures[position].adventure
        holder.name.text = adventure?.name
        val image = adventure?.cardImage
        // A missing or empty image clears the view, so a recycled tile keeps no earlier picture.
        // Otherwise Picasso sizes the image to the view and crops it.
        if (image.isNullOrEmpty()) {
            holder.image.setImageDrawable(null)
        } else {
            Picasso.get().load(image).fit().centerCrop().into(holder.image)
        }
    }

    class SelneNiaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.adventure_image)
        val name: TextView = view.findViewById(R.id.adventure_name)
    }
}
