package app.sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holders of the campaign section rows. */
class CampaignCallback {
    /** A review row; tapping the reviewer's own picture opens the current user's profile. */
    class ReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
