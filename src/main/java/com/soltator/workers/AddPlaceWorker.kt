/*
 * Creates a place on the backend from a local Place row and stores the server's copy back, in a
 * worker chained on one unique queue. For a physical location it first works out a country code
 * and address line, either from the stored address through the local country table or from reverse
 * geocoding, then maps the display category to its key. An online shop sends the row's fields as
 * they are. A failed add call is retried, and a successful one saves the returned place under the
 * same local id.
 */
package com.soltator.workers

import android.content.Context
import android.location.Geocoder
import androidx.work.WorkerParameters
import database.DatabaseHelper
import app.locale.LocaleManager
import app.work.WorkRequestBuilder
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.helpers.ShopLocationHelper
import com.soltator.jsonModels.PlaceBackend
import com.soltator.requestbodies.AddPlaceBody
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.restmanager.R
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.util.Collections
import java.util.Locale

/**
 * Worker in charge for adding a place.
 *
 */
class AddPlaceWorker(context: Context, parameters: WorkerParameters) : ConnectedWorker(context, parameters) {

  override fun performWork(): Result {
    val placeLocalId = getLong2("place_local_id")
    val place = daoSession.placeDao.load(placeLocalId)
    val place_type = getString2("place_type")
    // valueOf throws IllegalArgumentException when the stored string names no Type constant.
    val type = AddPlaceBody.Type.valueOf(place_type)
    val body: AddPlaceBody
    var addLocation = true
    when (type) {
      AddPlaceBody.Type.location -> {
        addLocation = false


        // Starts from the user's country preference, or "us" when none is set; the branches below
        // can replace it.
        var country_code = prefs.getString("pref_key_country", "us")
        var address: String? = null
        if (place.address != null) {
          address = place.address.street
          val countryName = place.address.country
          val allCopy = DatabaseHelper.getCountryDao2().queryBuilder()
              .apply { where(CountryDao.Properties.Name.eq(countryName)) }.unique()

          if (allCopy != null) {
            country_code = allCopy.code
          } else {
            // Falls back to matching the lowercased name against the seo name column; when neither
            // lookup matches, the code becomes empty.
            val copy = DatabaseHelper.getCountryDao2().queryBuilder().apply {
              where(CountryDao.Properties.Seo_name.eq(countryName.lowercase(Locale.getDefault())))
            }.unique()

            if (copy != null) {
              country_code = copy.code
            } else {
              country_code = ""
            }

          }

          // a value longer than an ISO code is taken as a display name and mapped to its ISO code
          if (country_code!!.length > 2) {
            // Builds a map from display name to ISO code in the app's locale. For example, with an
            // English locale "Germany" has 7 characters and maps to "DE", which is also written
            // into the place's address. The row is updated even when no name matches.
            val countries = HashMap<String, String>()
            for (country in Locale.getISOCountries()) {
              countries[Locale(LocaleManager.getInstance().getLocale().language, country).getDisplayCountry(LocaleManager.getInstance().getLocale())] = country
            }
            if (countries.containsKey(country_code)) {
              country_code = countries[country_code]
              val copy = place.address
              copy.country = country_code
              place.address = copy
            }

            daoSession.placeDao.update(place)
          }
        } else if (Geocoder.isPresent()) {
          val context = applicationContext
          val gcd = Geocoder(context)
          // Reverse-geocodes the saved coordinates and asks for at most one result. A null country
          // code keeps the earlier value, and a maxAddressLineIndex of -1 means the result has no
          // address lines.
          val addresses = gcd.getFromLocation(place.lat, place.lng, 1)
          if (addresses != null && !addresses.isEmpty()) {
            val adress = addresses[0]
            country_code = adress.countryCode ?: country_code
            address = if (adress.maxAddressLineIndex != -1) adress.getAddressLine(0) else null
          }
        }


        // Keys and values are each joined private list first, then public, so an index into one
        // list names the matching entry in the other.
        var mapcategory = place.category
        val keys = ArrayList<String>()
        val private_keys = applicationContext.resources.getStringArray(R.array.category_private_list_constants)
        keys.addAll(private_keys.asList())

        val public_keys = applicationContext.resources.getStringArray(R.array.category_public_list_constants)
        keys.addAll(public_keys.asList())


        val values = ArrayList<String>()
        val private_values = applicationContext.resources.getStringArray(R.array.category_private_list)
        values.addAll(private_values.asList())

        val public_values = applicationContext.resources.getStringArray(R.array.category_public_list)
        values.addAll(public_values.asList())

        // binarySearch expects values in ascending order, and a negative result means no match, so
        // the category is sent unchanged. For example, with values [Bar, Shop] and keys [bar,
        // shop], "Shop" gives index 1 and sends "shop".
        val value_index = Collections.binarySearch(values, place.category)
        if (value_index >= 0) {
          mapcategory = keys[value_index]
        }



        body = AddPlaceBody.newLocation(
            place.lat,
            place.lng,
            mapcategory,
            address,
            country_code!!,
            place.website,
            place.name
        )

        if (place.foursquare != null) {
          body.external_reference_type = "foursquare"
          body.external_reference_id = place.foursquare
        }
      }
      AddPlaceBody.Type.onlineshop -> {
        addLocation = true
        body = AddPlaceBody.newOnlineShop(
            place.lat,
            place.lng,
            place.category,
            place.website,
            place.name)
      }
    }
    val response = api.addPlace(CoreApplication.getCurrentUserId(), body).execute()
    if (response.isSuccessful()) {
      val placeBackend = response.body() as PlaceBackend?
      placeBackend!!.local_id = getLong2("place_local_id")
      // The addLocation flag, false for a location and true for an online shop, is handed to
      // savePlace together with the returned place.
      ShopLocationHelper.savePlace(placeBackend, addLocation)
      place.refresh()
    } else {
      return Result.retry()
    }

    // Success is returned once the add succeeds; a failed add is retried.
    return success()
  }

  companion object {
    fun enqueue(context: Context, place: Place, type: AddPlaceBody.Type) {
      val requestBuilder = WorkRequestBuilder(AddPlaceWorker::class.java)
      requestBuilder.addInput(place)
      requestBuilder.addInput(type)
      requestBuilder.setWorkName("queue_location")

      val workRequest = requestBuilder.build()
      System.currentTimeMillis()
      // the request's first tag names the unique work queue
      WorkManager.getInstance(context).beginUniqueWork(workRequest.tags.elementAt(0), ExistingWorkPolicy.APPEND, workRequest).enqueue()

    }
  }
}
