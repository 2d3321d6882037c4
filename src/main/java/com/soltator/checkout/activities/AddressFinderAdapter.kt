/*
 * Shows address suggestions in a RecyclerView and handles a chosen suggestion. Each row shows the
 * suggestion's display_text, and a click listener is attached to every row when it is created.
 * selectAddress treats a suggestion without address_id as a step in the search: it either drills
 * down or refines the query. A suggestion with address_id ends the search. Depending on the
 * activity's returnAddress flag, it either returns the text to the caller or loads the full
 * address through the view model and opens the address form.
 */
package com.soltator.checkout.activities

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.callbacks2.LiveDataObserver2
import app.dispatch3.DispatchingHandler
import checkout.CartTrackingHelper
import checkout.viewmodels.GetAddressJob
import com.soltator.checkout.R
import com.soltator.jsonModels.AddressWSPayload

class AddressFinderAdapter(listener: DispatchingHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list must stay non-null while the adapter is attached, because getItemCount and
     * onBindViewHolder dereference it with !!.
     */
    @JvmField var addresses: MutableList<AddressWSPayload>? = ArrayList<AddressWSPayload>()
    /**
     * The constructor's DispatchingHandler is stored under this interface type, and selectAddress
     * casts it back to reach the handler's target.
     */
    val listener: AddressSelectionListener = listener

    override fun getItemCount(): Int {
        return addresses!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates AddressViewHolder.
        val holder = viewHolder as AddressViewHolder
        val address = addresses!!.get(position)
        holder.addressText.setText(address.display_text)
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val viewHolder = AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_finder, viewGroup, false))
        viewHolder.itemView.setOnClickListener(ItemSingleClickListener(this, viewHolder))
        return viewHolder
    }

    companion object {
        @JvmStatic
        fun selectAddress(adapter: AddressFinderAdapter, selectedAddress: AddressWSPayload) {
            // The handler's target must be an AddressFinderActivity, or this cast throws a
            // ClassCastException.
            val activity = (adapter.listener as DispatchingHandler).target as AddressFinderActivity
            if (null == selectedAddress.address_id) {
                // A suggestion with no type but with a drilldown_id is searched again with the
                // current query and that id. Any other id-less suggestion instead replaces the
                // query text without submitting it.
                if (null == selectedAddress.address_type && null != selectedAddress.drilldown_id) {
                    activity.addressSearcher.search(activity.binding.addressSearch.getQuery().toString(), null, selectedAddress.drilldown_id)
                } else {
                    // pendingQuery is set before setQuery so the activity already holds the type
                    // when the query text changes.
                    activity.pendingQuery = selectedAddress.address_type
                    activity.binding.addressSearch.setQuery(selectedAddress.display_text, false)
                }
            } else {
                // Only final selections, those with an address_id, are tracked.
                CartTrackingHelper.trackCartEvent(activity.cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT)
                if (activity.returnAddress) {
                    val data = Intent()
                    data.putExtra("address", selectedAddress.display_text)
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.supportFinishAfterTransition()
                } else {
                    activity.setLoading(true)
                    val viewModel = activity.viewModel
                    var shippingCountry: String? = activity.countryCode
                    // When a cart exists, its shipping country, if set, overrides the activity's
                    // country code.
                    if (activity.cart != null) {
                        shippingCountry = activity.cart!!.shipping_country ?: shippingCountry
                    }
                    // Look up the full address in the view model's scope
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                        // A null country becomes an empty string here, and the id is passed as
                        // text.
                        GetAddressJob(shippingCountry.orEmpty(), selectedAddress.address_id.toString(), viewModel).run()
                    }
                    // removeObservers drops every observer this activity owns on addressResult, so
                    // only the first result is handled. Loading is cleared for any result, but
                    // only a Success opens the form, with a null body turned into an empty string.
                    viewModel.addressResult.observe(activity) { result ->
                        activity.setLoading(false)
                        viewModel.addressResult.removeObservers(activity)
                        if (result is com.soltator.helpers.Result.Success) activity.openAddressForm(result.body.orEmpty(), false)
                    }
                }
            }
        }
    }

    /**
     * Looks up the TextView once per holder so that binding does not repeat findViewById.
     */
    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressText: TextView

        init {
            addressText = itemView.findViewById<TextView>(R.id.address)
        }
    }

    interface AddressSelectionListener {
    }
}
