/*
 * Builds a region view item from a backend region, converting its id, resolving image URL and
 * country name, and recursively mapping parent and sub regions.
 */
package mappers

import app.wine.GrapeItem
import app.wine.RegionViewItem
import com.soltator.helpers.CountryNames
import com.soltator.helpers.ImageUrlHelper
import com.soltator.restmanager.vivinomodels.RegionBackend

fun RegionBackend.toRegion(grapeList: List<GrapeItem>): RegionViewItem {
  val id = this.id.toLong()
  val lat = this.location?.latitude
  val lng = this.location?.longitude
  val imageUrl = ImageUrlHelper.getImageUrl(this.background_image?.location)
  val countryCode = this.country
  val countryName = CountryNames.getCountryName(countryCode)

  // Missing statistics leave both counts null.
  val wineryCount = this.statistics?.wineriesCount
  val wineCount = this.statistics?.winesCount

  // Every nested region gets the same grapeList as this one; a null parent or sub list stays null
  // rather than becoming empty.
  val parents = this.parentRegions?.map { it.toRegion(grapeList) }
  val subs = this.subRegions?.map { it.toRegion(grapeList) }

  return RegionViewItem(
    id = id,
    name = this.name,
    latitude = lat,
    longitude = lng,
    backgroundImage = imageUrl,
    backgroundVideo = this.backgroundVideo,
    countryCode = countryCode,
    countryName = countryName,
    wineriesCount = wineryCount,
    winesCount = wineCount,
    parentRegions = parents,
    subRegions = subs,
    grapes = grapeList,
  )
}
