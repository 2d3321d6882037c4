package com.soltator.adapters.binders.vintagedetails

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import app.market.WineCardHelper
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.RatingBinder
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.VintageSyncHelper
import com.soltator.views.databinding.VintageDetailsTopBinding

/**
 * Head of the vintage page: wine and winery name, region and country, and the actions on the
 * user's own bottle (change the wine, where it was bought, rate it). "Where did you get it" shows
 * only when the page was not opened from a merchant.
 */
class VintageDetailsTopBinder(
    host: BaseAdapter2,
    activity: AppCompatActivity,
    private val action: IAction,
    private val ratingCallback: RatingBinderCallback,
    private val merchantId: Long?,
    private val showChangeWine: Boolean,
    preferences: SharedPreferences
) : VisibleBinder(host) {

    interface IAction {
        fun onChangeWineClicked()
        fun onWhereDidYouGetItClicked()
    }

    interface RatingBinderCallback {
        fun onAddRatingClicked()
        fun onRatingActionsClicked()
    }

    var vintage: Vintage? = null

    class TopHolder(val binding: VintageDetailsTopBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = if (isVisible && vintage != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = VintageDetailsTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.tvChangeWine.setOnClickListener { action.onChangeWineClicked() }
        binding.whereDidYouGetIt.setOnClickListener { action.onWhereDidYouGetItClicked() }
        binding.decimalRatingContainer.addYourRating.setOnClickListener { ratingCallback.onAddRatingClicked() }
        binding.decimalRatingContainer.btnActions.setOnClickListener { ratingCallback.onRatingActionsClicked() }
        // This page binds no insight pages: left in the flipper, the first (empty) one showed as a
        // blank row.
        binding.root.findViewById<android.widget.ViewFlipper>(com.soltator.views.R.id.view_flipper_insights).removeAllViews()
        return TopHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as TopHolder).binding
        val vintage = vintage ?: return
        binding.wineName.text = VintageHelper.getWineNameWithYear(vintage)
        binding.wineryName.text = VintageHelper.getWineryName(vintage)
        // The country code and region read as the wine's origin, as the label page's header shows them.
        WineCardHelper.setOriginText(binding.typeRegionCountry, VintageHelper.getWineCountry(vintage), VintageHelper.getRegionName(vintage),
            vintage.local_wine?.type_id ?: WineType.UNKNOWN)
        binding.tvChangeWine.visibility = if (showChangeWine) View.VISIBLE else View.GONE
        binding.whereDidYouGetIt.visibility = if (merchantId == null) View.VISIBLE else View.GONE
        RatingBinder().updateRatingButton(binding.decimalRatingContainer, VintageSyncHelper.findLatestByVintage(vintage.id), vintage, null)
    }
}
