/*
 * A RecyclerView adapter for a ViewPager2 of dish cards. Each page inflates the food pairing score
 * layout and keeps its WineCardBinding in the holder. On bind, the dish at that position, the card
 * and the host activity's analysisLogger go to DishScoreBinder. The page count is the size of the
 * dish list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WineCardBinding
import com.soltator.activities.BaseActivity
import com.soltator.helpers.DishScoreBinder
import com.soltator.jsonModels.DishScoreModel
import soltator.web.app.R

/** The dishes scored against a wine, paged one card at a time. */
object EvvaRixAdapter2 {

    class DishPagerAdapter(private val context: Context, private val dishes: List<DishScoreModel>) :
        RecyclerView.Adapter<DishPagerAdapter.DishHolder>() {

        class DishHolder(val card: WineCardBinding) : RecyclerView.ViewHolder(card.getRoot())

        override fun getItemCount(): Int = dishes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_food_pairing_score, parent, false)
            // ViewPager2 pages must fill the pager.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return DishHolder(WineCardBinding.bind(view))
        }

        override fun onBindViewHolder(holder: DishHolder, position: Int) {
            // The context must be a BaseActivity; with any other context this cast throws when a
            // page binds.
            DishScoreBinder.bindDishScore(dishes[position], holder.card, (context as BaseActivity).analysisLogger)
        }
    }
}
