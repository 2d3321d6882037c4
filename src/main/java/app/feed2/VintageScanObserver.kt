/*
 * LiveData observer that does one of two jobs, chosen by kind. Kind 0 fills a recent-scans row. It
 * takes the LabelScan it receives or looks one up, then shows either the scan's match message or
 * status or the vintage's corrected names, and finally the label image. Any other kind handles an
 * address prefill result. It reads a Prefill from a successful result, observes the address format
 * with that Prefill and the valid shipping locations, and then launches the format fetch for the
 * selected country.
 */
package app.feed2

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import database.DatabaseHelper
import com.soltator.helpers.VintageHelper
import app.rating.ReviewViewBinder
import checkout.viewmodels.fetchAddressFormat
import com.soltator.checkout.activities.AddressFormatObserver
import com.soltator.checkout.activities.DeliveryAddressActivityImpl
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.LabelScanDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.Resource
import com.soltator.jsonModels.address.Prefill
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import soltator.web.app.R

class VintageScanObserver(val kind: Int, val primary: Any, val secondary: Any?) : Observer<Any?> {

	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				val vintage = primary as UserVintage
				val holder = secondary as RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder

				var labelScan = (value as LabelScan?)
				// The lookup runs only when no scan arrived and the vintage has an id. With a null
				// id, labelScan stays null.
				if (labelScan == null && vintage.id != null) {
					// Fall back to the latest scan stored for this user vintage
					val queryBuilder = DatabaseHelper.getLabelScanDao2().queryBuilder()
					queryBuilder.where(LabelScanDao.Properties.User_vintage_id.eq(vintage.id))
					queryBuilder.orderDesc(LabelScanDao.Properties.Id)
					queryBuilder.limit(1)
					labelScan = queryBuilder.unique() as LabelScan?
				}

				// Only a scan that is not Matched, on a vintage with no vintage id, shows match
				// text. In that case the winery line is cleared and the name line shows the
				// message title or, failing that, the status text, with a null status treated as
				// None. Every other case shows the vintage's names.
				if (labelScan != null && MatchStatus.Matched != labelScan.match_status && vintage.getVintage_id() == null) {
					holder.wineryName.text = null
					val matchMessage = labelScan.match_message
					if (matchMessage != null) {
						holder.wineName.text = matchMessage.title
					} else {
						val statusText =
							ReviewViewBinder.getMatchStatusText(
								holder.wineName.resources,
								labelScan.match_status
									?: MatchStatus.None,
								labelScan)
						holder.wineName.text = statusText.text
					}
				} else {
					holder.wineryName.text = VintageHelper.getCorrectedWineryName(vintage, vintage.local_vintage)
					val wineName = VintageHelper.getCorrectedWineName(vintage, vintage.local_vintage)
					val vintageYear = VintageHelper.getCorrectedYear(vintage, vintage.local_vintage)
					// For example, year 2015 and wine name Reserva give "2015 Reserva".
					holder.wineName.text = "$vintageYear $wineName"
				}

				// The image is loaded from the scan's image_id with the wine transformation, a
				// placeholder, fit and centerCrop. With no scan, the placeholder is set directly.
				if (labelScan != null) {
					val imageUrl = ImageUrlHelper.getImageUrl(labelScan.image_id)
					val requestCreator = Picasso.get().load(imageUrl)
					requestCreator.transform(PicassoHelper.wineImageTransformation)
					requestCreator.placeholder(R.drawable.thumbnail_placeholder)
					requestCreator.fit()
					requestCreator.centerCrop()
					requestCreator.into(holder.wineImage, null)
				} else {
					holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder)
				}
			}
			else -> {
				val impl = primary as DeliveryAddressActivityImpl

				val validShippingLocations = secondary as ValidShippingLocations?

				val prefillResource = value as com.soltator.helpers.Result<*>?
				impl.binding.loadingContainer.visibility = View.GONE

				// Any result other than Result.Success, and a null result, leave prefill null;
				// the form is still built, just without prefilled values.
				val prefill = if (prefillResource is com.soltator.helpers.Result.Success) {
					prefillResource.body as Prefill?
				} else null

				// The container is hidden and then shown again in the same call, so it stays
				// visible while the address format is fetched.
				impl.binding.loadingContainer.visibility = View.VISIBLE

				// The observer is registered with impl as its lifecycle owner before the fetch is
				// launched. It carries the prefill, which may be null, and the shipping locations
				// into the form.
				impl.viewModel.getAddressFormat().observe(impl, AddressFormatObserver(impl, prefill, validShippingLocations))
				val viewModel = impl.viewModel
				val countryCode = impl.selectedCountryCode

				// selectedCountryCode must be non-null when the coroutine runs, or the !! operator
				// throws NullPointerException inside it.
				viewModel.viewModelScope.launch { fetchAddressFormat(viewModel, countryCode!!) }
			}
		}
	}
}
