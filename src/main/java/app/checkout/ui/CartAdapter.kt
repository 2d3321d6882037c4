/*
 * Builds the checkout cart list from six sections on ListBindAdapter and keeps them in step with
 * the cart stored in CartCounter. refreshSections reloads that cart, trims the shipping choices,
 * and redraws the shipping, summary and footer sections. setPlusSubscription switches the banner,
 * the plan indicator and the pickup details together. Both methods work only by setting section
 * fields and then calling notifyChanged on each section they touched.
 */
package app.checkout.ui

import adapters.ListBindAdapter
import android.app.Activity
import app.checkout2.CarrierServiceFooterAdapter
import app.checkout2.CartHeaderAdapter
import app.checkout2.CartSummaryAdapter
import app.checkout2.PlusIndicatorAdapter
import app.checkout2.ShippingOptionsAdapter
import app.checkout2.SoltatorPlusBannerAdapter
import checkout.PickupLocationFormatter
import com.soltator.databasemanager.othermodels.CarrierService
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.restmanager.vivinomodels.CartBackend
import java.util.ArrayList

class CartAdapter(
    activity: Activity,
    backend: CartBackend,
    pickupLocationFormatter: PickupLocationFormatter.ShippingListener,
    addressValidator: AddressValidator.CartCallback,
    bannerCallback: SoltatorPlusBannerAdapter.BannerCallback
) : ListBindAdapter() {
    private val plusSection: SoltatorPlusBannerAdapter
    private val plusPlanSection: PlusIndicatorAdapter
    private val carrierServiceSection: ShippingOptionsAdapter
    val carrierServiceFooter: CarrierServiceFooterAdapter
    val cartSummarySection: CartSummaryAdapter

    init {
        addSection(CartHeaderAdapter(this))
        plusSection = SoltatorPlusBannerAdapter(this, bannerCallback)
        addSection(plusSection)
        plusPlanSection = PlusIndicatorAdapter(this)
        addSection(plusPlanSection)
        carrierServiceSection =
            ShippingOptionsAdapter(this, backend.id, pickupLocationFormatter)
        addSection(carrierServiceSection)
        carrierServiceFooter = CarrierServiceFooterAdapter(this, backend.id, addressValidator)
        addSection(carrierServiceFooter)
        cartSummarySection = CartSummaryAdapter(this, activity, backend.id)
        addSection(cartSummarySection)
        // Called last because it reads the section fields assigned above; any earlier call would
        // find them still unset.
        refreshSections()
    }

    override fun getItemCount(): Int {
        val s = super.getItemCount()
        // A total of exactly one item is reported as zero, so a list holding a single row shows
        // nothing.
        return if (s == 1) 0 else s
    }

    fun refreshSections() {
        val shippingOptions: ShippingOptionsAdapter = carrierServiceSection
        shippingOptions.mCart = CartCounter.getCart(shippingOptions.cartId)
        PickupLocationFormatter.syncShippingOptions(shippingOptions.cartId, shippingOptions.relayEnabled)
        // Copies each service detail and remembers the one that matches the cart's selected id. If
        // several match, the last one wins; with no details, the list stays empty and nothing is
        // selected.
        var carrierServiceDetails: MutableList<CarrierService> =
            ArrayList()
        var selection: CarrierService? = null
        if (shippingOptions.mCart.carrier_service_details != null) {
            for (detail in shippingOptions.mCart.carrier_service_details) {
                if (detail.carrierServiceSystemId == shippingOptions.mCart.carrier_service_system_id) {
                    selection = detail
                }
                carrierServiceDetails.add(detail)
            }
        }
        carrierServiceDetails.sortWith(PickupLocationFormatter.CARRIER_SERVICE_COMPARATOR)
        if (carrierServiceDetails.size > 3) {
            // Only the first three services are shown; the selected one takes the last place if it falls behind.
            val firstServices = carrierServiceDetails.subList(0, 3)
            // Example: sorted services s0 to s4 with s4 selected become s0, s1, s4, while with s1
            // selected they stay s0, s1, s2. subList is a view, so set also writes into the sorted
            // list.
            if (selection != null && carrierServiceDetails.indexOf(selection) >= 3) {
                firstServices.set(firstServices.size - 1, selection)
            }
            carrierServiceDetails = firstServices
        }
        shippingOptions.carrierServices = carrierServiceDetails
        shippingOptions.notifyChanged()
        val summary: CartSummaryAdapter = cartSummarySection
        val cart = CartCounter.getCart(summary.cartId)
        PickupLocationFormatter.syncShippingOptions(summary.cartId, shippingOptions.relayEnabled)
        val summaryServices = cart.carrier_service_details
        // The summary gets the full, unsorted list, and hasMoreCarrierServices is true only above
        // three entries, the same cap the shipping list uses.
        summary.carrierServices = summaryServices
        summary.hasMoreCarrierServices =
            summaryServices != null && summaryServices.size > 3
        summary.notifyChanged()
        carrierServiceFooter.update()
    }

    /**
     * Turns the current subscription plan signup on/off.
     *
     * @param hide      Whether the subscription signup section should be hidden or not.
     * @param plan      The plan displayed in the subscription plan signup section.
     */
    fun setPlusSubscription(
        hide: Boolean,
        plan: PlusSubscriptionPlan?,
        keepEmpty: Boolean,
        restart: Boolean
    ) {
        val shippingOptions: ShippingOptionsAdapter = carrierServiceSection
        val plusIndicator: PlusIndicatorAdapter = plusPlanSection
        val plusBanner: SoltatorPlusBannerAdapter = plusSection
        // With no plan or with hide set, the banner's hidden flag follows hide, the indicator
        // shows only when hide is true and restart is false, and pickup details follow hide. For
        // example, plan null with hide false gives a banner that is not hidden but has a null
        // plan, no indicator and no pickup details.
        if (plan == null || hide) {
            plusBanner.plan = plan
            plusBanner.hidden = hide
            plusBanner.notifyChanged()
            plusIndicator.visible = hide && !restart
            plusIndicator.notifyChanged()
            shippingOptions.showPickupDetails = hide
            shippingOptions.notifyChanged()
        } else {
            // With a plan to show, the indicator is turned off and pickup details follow
            // keepEmpty.
            plusBanner.plan = plan
            plusBanner.hidden = false
            plusBanner.notifyChanged()
            plusIndicator.visible = false
            plusIndicator.notifyChanged()
            shippingOptions.showPickupDetails = keepEmpty
            shippingOptions.notifyChanged()
        }
    }
}
