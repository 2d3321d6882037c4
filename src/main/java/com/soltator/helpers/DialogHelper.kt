package com.soltator.helpers

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.KeyValueStore
import app.feed2.InsightAdapter
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.views.databinding.DrinkingWindowInsightLayoutBinding
import com.soltator.views.R

/**
 * A wine's drinking window: the one the user set on their wine, else (for premium users) the
 * recommended one; and its texts, icons and the dialog that resets a user-set window.
 * Status: 0 to 2 unknown, 3 hold, 4 drink or hold, 5 drink, 6 past its peak.
 */
class DialogHelper {

    /** Told the drinking window once it has been looked up. */
    interface ResultCallback {
        fun onResult(result: Result<DrinkingWindowDisplayModel>)
    }

    object StatusIcons {
        @JvmStatic
        fun getIcon(status: Int?): Int = when (status) {
            0, 1, 2 -> R.drawable.ic_unknown
            3 -> R.drawable.ic_hold
            5 -> R.drawable.ic_drink
            6 -> R.drawable.ic_past_peak
            else -> R.drawable.ic_calendar
        }
    }

    /**
     * Looks up the drinking window of the vintage: the user's own window on their user vintage
     * first, then the recommended window, which only premium users get. Reports Empty when
     * neither exists.
     */
    fun loadDrinkingWindowInsight(
        isPremium: Boolean,
        daoSession: DaoSession,
        keyValueStore: KeyValueStore,
        userVintage: UserVintage?,
        vintageId: Long?,
        callback: ResultCallback
    ) {
        val result: Result<DrinkingWindowDisplayModel> = try {
            val own = userVintage?.drinking_window_id?.let { daoSession.drinkingWindowDao.load(it) }
            val recommended = if (isPremium && vintageId != null) daoSession.recommendedDrinkingWindowDao.load(vintageId) else null
            when {
                own != null -> Result.Success(DrinkingWindowDisplayModel(own.start_year, own.end_year, true, own.status))
                recommended != null -> Result.Success(
                    DrinkingWindowDisplayModel(recommended.start_year, recommended.end_year, false, recommended.status)
                )
                else -> Result.Empty
            }
        } catch (e: RuntimeException) {
            Result.Failure(e.message, e)
        }
        callback.onResult(result)
    }

    /**
     * Shows the drinking window in an included drinking_window_insight_layout; while there is
     * none, the layout stays shown under its title with no advice, period or icon, so that a
     * window can be added from it.
     */
    fun bindDrinkingWindow(model: DrinkingWindowDisplayModel?, container: View) {
        if (model == null) {
            container.findViewById<TextView>(R.id.tv_dw_advice)?.text = null
            container.findViewById<TextView>(R.id.tv_dw_period)?.text = null
            container.findViewById<ImageView>(R.id.iv_dw_icon)?.setImageDrawable(null)
            container.visibility = View.VISIBLE
            return
        }
        val binding = DrinkingWindowInsightLayoutBinding.bind(container)
        val item = InsightAdapter.InsightDataItem()
        item.selectedIndex = model.status
        item.minValue = model.startYear
        item.maxValue = model.endYear
        bindDrinkingWindow(item, binding.tvDwPeriod, binding.tvDwAdvice, binding.ivDwIcon)
        container.visibility = View.VISIBLE
    }

    companion object {
        /** Short advice for the status, e.g. "Hold". */
        @JvmStatic
        fun getStatusText(status: Int, context: Context): String = context.getString(
            when (status) {
                3 -> R.string.hold
                4 -> R.string.drinking_window_sort_drink_or_hold
                5 -> R.string.ready_to_drink
                6 -> R.string.past_peak
                else -> R.string.enjoy_at_your_pace
            }
        )

        /** The status as a filter or section label; unknown statuses are "no window". */
        @JvmStatic
        fun getStatusLabel(resources: Resources, status: Int?): String = resources.getString(
            when (status) {
                3 -> R.string.drinking_window_sort_hold
                4 -> R.string.drinking_window_sort_drink_or_hold
                5 -> R.string.drinking_window_sort_drink
                6 -> R.string.drinking_window_sort_past_peak
                else -> R.string.drinking_window_sort_no_window
            }
        )

        /** The longer explanation under a drinking window. */
        @JvmStatic
        fun getDrinkingWindowInfoText(context: Context, status: Int?, isUserDefinedWindow: Boolean): String = when (status) {
            null, 0, 1, 2 -> context.getString(R.string.undefined_based_on_your_window_long)
            6 -> context.getString(if (isUserDefinedWindow) R.string.past_its_peak_long_user_set else R.string.past_its_peak_long)
            else -> getStatusText(status, context)
        }

        /** Fills a drinking-window insight: the years (start to end), the advice and the icon. */
        @JvmStatic
        fun bindDrinkingWindow(item: InsightAdapter.InsightDataItem, period: TextView, advice: TextView, icon: ImageView) {
            val status = item.selectedIndex
            val context = period.context
            period.text = if (status == null || status <= 2) {
                context.getString(R.string.enjoy_at_your_pace)
            } else {
                String.format(context.getString(R.string.drinking_window), item.minValue, item.maxValue)
            }
            advice.text = getStatusText(status ?: 0, context)
            icon.setImageResource(StatusIcons.getIcon(status))
        }

        /** Asks before the user's own drinking window is removed; onConfirm runs on yes. */
        @JvmStatic
        fun showResetDialog(activity: Activity?, onConfirm: () -> Unit) {
            if (activity == null || activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.your_set_drinking_window)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setPositiveButton(R.string.yes) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
