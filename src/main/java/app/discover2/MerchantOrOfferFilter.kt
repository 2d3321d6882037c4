/*
 * Section filter that accepts only MERCHANT or OFFER sections and rejects every other type.
 */
package app.discover2

import com.soltator.jsonModels.Section
import com.soltator.jsonModels.SectionType

val MerchantOrOfferFilter: (Section) -> Boolean = {
    it.sectionType == SectionType.MERCHANT || it.sectionType == SectionType.OFFER
}
