package app.adapters

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/** The recommended vintages listed with a wine's reviews; a tap on one opens its quantity picker. */
class VintageReviewsActivity(val activity: FragmentActivity) {

    class RecommendedVintageHolder(view: View, val owner: VintageReviewsActivity) : RecyclerView.ViewHolder(view)
}
