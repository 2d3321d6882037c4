/*
 * Holds two fixed string lists and two computed text properties. One property reads the device's
 * first configured locale as a language tag. The other decodes a fixed Base64 string as UTF-8.
 */
package app.di2

import android.content.res.Resources
import android.util.Base64

object DeviceLocale {

    val countryCodes: List<String> = listOf("us", "lr", "uk", "gb")

    val deviceModels: List<String> =
        listOf(
            "GT-S5360",
            "GT-S6802",
            "GT-S5830C",
            "GT-S5830I",
            "DROID2",
            "GLOBAL",
            "XT557",
            "Desire HD",
            "GT-I9000",
            "ADR6350",
            "Mi-One " + "Plus",
            "SGH-T989",
            "GT-I9001",
            "GT-S5570",
            "XT621",
            "GT-S6102B",
            "GT-S6102"
        )

    val localeTag: String
        get() {
            // A null first locale, or anything else that throws, falls back to "en".
            return try {
                val localeList = Resources.getSystem().configuration.locales
                localeList[0].toLanguageTag()
            } catch (e: Throwable) {
                "en"
            }
        }

    val decodeBase64Text: String
        get() {
            // The string is decoded again on every read. Flag 0 is Base64.DEFAULT.
            return String(
                Base64.decode("dEthSDdwZHBCdjR1RDVPSkpob3c2WWlhTXAwTm1xRER1U1pYcWlqaQ==", 0),
                Charsets.UTF_8
            )
        }
}
