package com.soltator.helpers

import com.soltator.jsonModels.AddressWSPayload
import com.soltator.jsonModels.PlaceBackend
import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Address suggestions for a typed query in one country. The backend has no address-search route,
 * so this searches the places route by term and offers the places that lie in [countryCode]; a
 * picked suggestion's id is the place id that the address-format autocomplete route resolves.
 */
class AddressSearcher(private val countryCode: String, private val listener: AddressSearchHelper.Listener) {
    private var pending: Call<List<PlaceBackend>>? = null

    /** Searches [query], narrowed by [container] (an earlier pick's text) when given. */
    fun search(query: String, container: String?, drilldownId: Long?) {
        pending?.cancel()
        val term = if (container.isNullOrBlank()) query else "$container $query"
        val call = ApiClient.getService().getNearByPlaces(null, term.trim())
        pending = call
        call.enqueue(object : Callback<List<PlaceBackend>> {
            override fun onResponse(call: Call<List<PlaceBackend>>, response: Response<List<PlaceBackend>>) {
                if (call.isCanceled) return
                if (!response.isSuccessful) {
                    listener.onFailure(response.message())
                    return
                }
                listener.onSuccess(response.body().orEmpty()
                    .filter { it.address?.country == null || it.address.country.equals(countryCode, ignoreCase = true) }
                    .map { toPayload(it) })
            }

            override fun onFailure(call: Call<List<PlaceBackend>>, t: Throwable) {
                if (!call.isCanceled) listener.onFailure(t.localizedMessage)
            }
        })
    }

    private fun toPayload(place: PlaceBackend): AddressWSPayload {
        val address = place.address
        val payload = AddressWSPayload()
        payload.display_text = listOfNotNull(place.name, address?.street, address?.zip, address?.city)
            .filter { it.isNotBlank() }.joinToString(", ")
        payload.address_type = "Address"
        payload.address_id = place.id
        return payload
    }
}
