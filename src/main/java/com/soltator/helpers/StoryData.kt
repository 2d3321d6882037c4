package com.soltator.helpers

class StoryData(val regionId : Long?,val vintageId : Long?, val scanId : Long?, val userVintageId : Long?, val reviewId : Long?) {

    var scanLabelUrl: String? = null
    var scanned = false
    var scannedDate: String? = null
    var reviewDate : String? = null
    var rating: Float? = null
    var reviewNote: String? = null
    var imageUrl: String? = null
    var subtitle: String? = null
    var regionName: String? = null
    var regionCountry: String? = null
    var regionImageUrl : String? = null
    var wineryName: String? = null
    var wineryVideoUrl : String? = null
    var wineryImageUrl : String? = null
    var localRegionName: String? = null
    var localRegionCountry: String? = null

    companion object{
        fun joinNonEmpty(story : StoryData, str: String?, next: String?): String? {
            val str1IsEmpty = str.isNullOrEmpty()
            val str2IsEmpty = next.isNullOrEmpty()
            val result = when {
                !str1IsEmpty && !str2IsEmpty -> "$str $next"
                str1IsEmpty && !str2IsEmpty -> next
                !str1IsEmpty && str2IsEmpty -> str
                else -> ""
            }

            return result
        }
    }
}
