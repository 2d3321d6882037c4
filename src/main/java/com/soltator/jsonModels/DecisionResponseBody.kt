package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * The map is keyed by DecisionRequestBody.Companion.Placement values. It is null when the JSON has
 * no "placements" key.
 */
class DecisionResponseBody(@SerializedName("placements") val placementsMap: Map<String, List<DecisionResponse>>?) {

  /**
   * Returns a list of responses, filtered from the backend placements and the hardcoded placements
   * @param discoverAdrInfoSize the maximum number of responses in the returned list
   * @param adrInfo ids for hardcoded external responses. when null, external responses from the backend are used
   */
  fun filterDecisionResponseList(discoverAdrInfoSize: Int, adrInfo: AdrInfo.IdInfo? = null): List<DecisionResponse> {
    // Order matters here: banner and image responses come first, then external ones, and the list
    // stops at discoverAdrInfoSize.
    var resultList = ArrayList<DecisionResponse>()
    //if banner images responses exist, use thm
    placementsMap?.get(DecisionRequestBody.Companion.Placement.BANNER_AND_IMAGES.value)?.let {
      for (adr in it) {
        resultList.add(adr)
        if (resultList.size == discoverAdrInfoSize) return resultList
      }
    }
    //fill the rest with external responses
    when (adrInfo) {
      // Backend external ads are appended as they come, so the result can be shorter than
      // discoverAdrInfoSize.
      null -> {
        //populate with responses from backend
        placementsMap?.get(DecisionRequestBody.Companion.Placement.EXTERNAL_ADS.value)?.let {
          for (adr in it) {
            resultList.add(adr)
            if (resultList.size == discoverAdrInfoSize) return resultList
          }
        }
      }
      //if adrInfo passed, use that adrInfo to populate hardcoded responses
      else -> {
        // Hardcoded entries pad the list to exactly discoverAdrInfoSize and are numbered from 1.
        // For example, with a size of 5 and 2 banners, this adds "…_1" to "…_3", all sharing the
        // same adrInfo ids.
        var idx = 1
        while (resultList.size < discoverAdrInfoSize) {
          resultList.add(
            DecisionResponse(
              "external_ads_hardcoded_placement_$idx",
              null,
              DecisionRequestBody.Companion.Type.EXTERNAL.value,
              null,
              null,
              null,
              null,
              DecisionResponse.External(
                DecisionRequestBody.Companion.Type.BANNER.value,
                adrInfo.admobId,
                adrInfo.prebidId,
                adrInfo.amazonId
              ),
              null,
              null
            )
          )
          idx++
          if (resultList.size == discoverAdrInfoSize) return resultList
        }
      }
    }
    // This is reached when the backend lists run out, and the list is empty if placementsMap is
    // null.
    return resultList
  }
}
