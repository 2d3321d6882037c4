/*
 * Super card for a top list. It uses the same headline as SuperCardNumberOneWineCard and titles
 * the card with a US state name or a country name.
 */
package market

import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import app.locale.LocaleManager
import app.useranalysis.SectionType2
import com.soltator.databasemanager.othermodels.Address
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Locale

class SuperCardTopListCard(
    adapter: EnumMapBindAdapter,
    activity: FragmentActivity?,
    showHeader: Boolean,
    vgri:
    SoltatorGoRestInterface,
    kvs: KeyValueStore
) : SuperCardAdapter(adapter, activity, showHeader, vgri, kvs) {

    override fun getBandSource(): SectionType2 = SectionType2.SUPER_CARD_TOPLIST

    override fun getCardType(): CardTypeText = CardTypeText.SUPER_CARD_TOPLIST

    override fun getSubtitle(): String = activity.getString(R.string.supercard_headline_number_one_wine)

    override fun getTitle(): String {
        val country = ApiClient.getCountryCode()

        return if ("us" == country) {
            ApiClient.getStateCode()
            // For "us", the state name comes from the code stored under "pref_key_state" in
            // tracker, with an empty string as default.
            Address.getStateName(tracker.getString("pref_key_state", ""), activity.resources)
        } else {
            // Any country code other than exactly "us" is named through Locale.displayCountry in
            // the default display locale.
            Locale(LocaleManager.getInstance().getLocale().language, country).displayCountry
        }

    }

}
