package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.views.ViewUtils

/** The foods the wine goes with, at most five; a tap on one opens its food pairing. */
class EvvaRixBinderV2(host: BaseAdapter2, private val activity: AppCompatActivity, private val callback: EvvaRixInterface) : VisibleBinder(host) {

    interface EvvaRixInterface {
        fun onFoodPairingClicked(food: Food)
    }

    var vintage: Vintage? = null

    private fun foods(): List<Food> = vintage?.local_wine?.foodList?.take(MAX_FOODS) ?: emptyList()

    override fun getItemCount(): Int = if (isVisible && foods().isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val list = LinearLayout(parent.context)
        list.orientation = LinearLayout.VERTICAL
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = holder.itemView as LinearLayout
        list.removeAllViews()
        val size = (40 * activity.resources.displayMetrics.density).toInt()
        for (food in foods()) {
            val row = LinearLayout(activity)
            row.orientation = LinearLayout.HORIZONTAL
            val image = ImageView(activity)
            image.setImageResource(ViewUtils.getFoodDrawableLarge(food.id))
            row.addView(image, LinearLayout.LayoutParams(size, size))
            val name: TextView = textRow(activity)
            name.text = food.name
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.setOnClickListener { callback.onFoodPairingClicked(food) }
            list.addView(row)
        }
    }

    companion object {
        private const val MAX_FOODS = 5
    }
}
