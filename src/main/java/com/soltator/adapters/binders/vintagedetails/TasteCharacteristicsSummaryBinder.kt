package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.databasemanager.othermodels.StructureDimension
import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * How the wine's style tastes in one line (its body and acidity); a tap opens the full taste
 * characteristics.
 */
class TasteCharacteristicsSummaryBinder(
    private val adapter: VintageDetailsAdapter,
    private val activity: AppCompatActivity,
    private val action: IAction
) : VisibleBinder(adapter) {

    interface IAction {
        fun onTasteCharacteristicsClicked(vintage: Vintage)
    }

    override fun getItemCount(): Int = if (isVisible && summary().isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = summary()
        holder.itemView.setOnClickListener { adapter.vintage?.let { action.onTasteCharacteristicsClicked(it) } }
    }

    private fun summary(): String {
        val style = adapter.vintage?.local_wine?.wineStyle ?: return ""
        val parts = ArrayList<String>()
        style.body_description?.takeIf { it.isNotBlank() }?.let { parts.add(it) }
        // Acidity is on a 1 to 5 scale: 1 and 2 read as the soft end, 4 and 5 as the acidic one.
        style.acidity?.let { acidity ->
            when {
                acidity <= 2 -> parts.add(activity.getString(StructureDimension.ACIDITY.stringResourceId1))
                acidity >= 4 -> parts.add(activity.getString(StructureDimension.ACIDITY.stringResourceId2))
            }
        }
        return parts.joinToString(" · ")
    }
}
