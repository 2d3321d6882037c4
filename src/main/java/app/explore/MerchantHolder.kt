/*
 * Shows one merchant in the explore filter list: logo, name, a location line with the merchant's
 * facet count, and a cart count when the cart holds bottles from it. The constructor inflates the
 * item layout and fails early if any of the five expected child views is missing. bindItem reads
 * MerchantData, derives the count from the facet and fills the views. It then installs a click
 * that opens an ItemPickerDialog for the merchant, with filters rebuilt from the current section
 * state, and logs an analytics event.
 */
package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.discover.SectionCallbacks
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.helpers2.MiscUtils
import app.search3.SearchFilters
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.helpers.CartCounter
import com.soltator.helpers.ItemPickerDialog
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.wineexplorer.R
import databinding.MerchantBinding
import com.squareup.picasso.Picasso

class MerchantHolder(
    adapter: StableMultiAdapter,
    parent: ViewGroup,
    tracker: AnalyticsTracker,
    val iHelper: SectionCallbacks
) : FilterViewHolder<MerchantBinding>(
    tracker,
    adapter,
    run {
        val view = LayoutInflater.from(parent.context).inflate(LAYOUT_RES, parent, false)
        // Bind the child views; a missing one is reported by its resource name
        var missingId = R.id.merchant_image_end_barrier
        /**
         * The barrier is only checked for presence and is not passed to MerchantBinding. missingId
         * follows each lookup, so the error names the first absent view.
         */
        if (ViewBindings.findChildViewById<View>(view, missingId) as Barrier? != null) {
            missingId = R.id.merchant_location_with_facet_count
            val location = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (location != null) {
                missingId = R.id.merchant_logo
                val logo = ViewBindings.findChildViewById<View>(view, missingId) as ShapeableImageView?
                if (logo != null) {
                    missingId = R.id.merchant_name
                    val name = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (name != null) {
                        missingId = R.id.wines_in_cart
                        val winesInCart = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                        if (winesInCart != null) {
                            return@run MerchantBinding(view as ConstraintLayout, location, logo, name, winesInCart)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
) {

    // A null facet gives the merchant a count of 0.
    class MerchantData(
        val merchant: Merchant,
        val facet: Facet?
    ) : FilterViewHolder.FilterModel()

    override fun bindItem(item: StableMultiAdapter.StableItem) {
        val model = item as MerchantData
        val shopId = model.merchant.id
        /**
         * The count is the facet result at the position of the merchant id, as a string, in
         * facet.ids. For example, ids ["12", "40"] with results [7, 3] give 3 for merchant 40. A
         * null facet or null results yields 0, and so does a lookup that throws, as a List does
         * for index -1 when the id is absent.
         */
        val prodRes = try {
            model.facet?.let { facet ->
                facet.results?.get(facet.ids.indexOf("$shopId"))

            } ?: 0
        } catch (e: Exception) {
            0
        }
        (binding as MerchantBinding).apply {
            val url = model.merchant.wineImage?.variation_small_square
            if (url != null) {
                // The square placeholder is shown while loading and again on error; fit and
                // centerCrop scale the image to fill the logo view.
                Picasso.get().load(url).apply {
                    placeholder(R.drawable.thumbnail_placeholder_square)
                    error(R.drawable.thumbnail_placeholder_square)
                    fit()
                    centerCrop()
                }.into(logo, null)
            } else {
                // Cancelling stops an earlier request for this recycled view from overwriting the
                // placeholder later.
                Picasso.get().cancelRequest(logo)
                logo.setImageResource(R.drawable.thumbnail_placeholder_square)
            }

            name.text = model.merchant.name
            val region = model.merchant.state
            val localContext = root.context
            // A null or empty state uses the count-only plural; otherwise the state is inserted
            // before the count, and the count picks the plural form in both cases.
            if (region.isNullOrEmpty())
                location.text = localContext.resources.getQuantityString(
                    R.plurals.merchant_facet_count, prodRes, prodRes
                )
            else location.text = localContext.resources.getQuantityString(
                R.plurals.merchant_location_with_facet_count, prodRes, model.merchant.state, prodRes
            )

            val merchantCart = CartCounter.getCartForMerchant(model.merchant.id)
            // Reset to GONE on every bind so a recycled row does not keep another merchant's
            // badge; it is shown only for a positive bottle count.
            winesInCart.visibility = View.GONE
            if (merchantCart != null) {
                val localCount = merchantCart.total_bottle_count
                if (localCount > 0) {
                    winesInCart.text = localContext.resources.getQuantityString(
                        R.plurals.wines_in_cart, localCount, localCount
                    )

                    winesInCart.visibility = View.VISIBLE
                }
            }

            root.setOnSingleClickListener {
                // The dialog receives a SearchFilters parsed from the section state's JSON, and
                // the merchant id as its merchant.
                val serialized = Gson().toJson(iHelper.getSectionState(), SearchFilters::class.java)
                val searchFilters = MiscUtils.fromJson(SearchFilters::class.java, serialized)
                val itemPickerDialog = ItemPickerDialog(root.context)
                itemPickerDialog.merchantId = model.merchant.id
                itemPickerDialog.searchFilters = searchFilters
                itemPickerDialog.show()
                // Logs the merchant's name as the selected value after the dialog is shown.
                tracker.trackEvent(
                    AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
                    "Filter",
                    "Merchant",
                    "Event type",
                    "Select",
                    "Value",
                    model.merchant.name
                )
            }

        }
    }


    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.explore_filter_merchant_item

    }

}
