package app.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.DispatchRunnable
import java.text.NumberFormat

/**
 * One stats card with the wine's world and region rank. Binding goes through DispatchRunnable
 * kind 12, which leaves a rank that is still null unchanged on the card.
 */
class RankingAdapter : RecyclerView.Adapter<RankingAdapter.RankingHolder>() {
    var worldRank: Int? = null
    var regionRank: Int? = null

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingHolder =
        RankingHolder(StatsCard(parent.context))

    override fun onBindViewHolder(holder: RankingHolder, position: Int) {
        DispatchRunnable(12, this, holder).run()
    }

    class RankingHolder(@JvmField val statsCard: StatsCard) : RecyclerView.ViewHolder(statsCard)

    class StatsCard(context: Context) : LinearLayout(context) {
        private val worldRankText = TextView(context)
        private val regionRankText = TextView(context)

        init {
            orientation = VERTICAL
            addView(worldRankText)
            addView(regionRankText)
        }

        fun setValueWorldRank(rank: String) {
            worldRankText.text = rank
        }

        fun setValueRegionRank(rank: String) {
            regionRankText.text = rank
        }
    }

    companion object {
        /** A rank as shown on the card, e.g. 1234 gives "#1,234" in English. */
        @JvmStatic
        fun formatRank(rank: Int): String = "#" + NumberFormat.getIntegerInstance().format(rank.toLong())
    }
}
