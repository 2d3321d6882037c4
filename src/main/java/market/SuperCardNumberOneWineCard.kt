/*
 * Super card for the number-one wine in the user's area. The title names the US state when the
 * country code is "us", and the country otherwise.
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

class SuperCardNumberOneWineCard(
    adapter: EnumMapBindAdapter,
    activity: FragmentActivity?,
    showHeader: Boolean,
    vgri: SoltatorGoRestInterface,
    kvs: KeyValueStore
) : SuperCardAdapter(adapter, activity, showHeader, vgri, kvs) {

    override fun getBandSource(): SectionType2 = SectionType2.SUPER_CARD_NUMBER_ONE_WINE

    override fun getCardType(): CardTypeText = CardTypeText.SUPER_CARD_NUMBER_ONE_WINE

    override fun getSubtitle(): String = activity.getString(R.string.supercard_headline_number_one_wine)

    /**
     * The comparison with "us" is exact and case-sensitive. displayCountry names the country in
     * the default display locale; the language argument only helps build the Locale. Example:
     * country "fr" on an English-default device gives "France".
     */
    override fun getTitle(): String {
        val country = ApiClient.getCountryCode()

        return if ("us" == country) {
            Address.getStateName(ApiClient.getStateCode(), activity.resources)
        } else {
            Locale(LocaleManager.getInstance().getLocale().language, country).displayCountry
        }

    }

}
