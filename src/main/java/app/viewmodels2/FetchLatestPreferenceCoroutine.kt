/*
 * Fetches the user's wine preference profile, adjusts the ratio stored for the wine type whose
 * objectId equals regionId according to the reaction, and sends it as a UWP_WINE_TYPE signal. The
 * request blocks on execute(), so the caller's dispatcher decides the thread. An unsuccessful
 * response, a missing body, a missing matching type or a missing ratio ends it without a signal.
 * The signal is sent before the profile body is cached, and any exception is logged and sets sent
 * to false.
 */
package app.viewmodels2

import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import com.soltator.helpers.WinePreferenceCache
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import app.logging.Logger2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

suspend fun ReactionsViewModel.fetchLatestPreferenceAndSendSignal(
    userId: Long,
    regionId: Long,
    reaction: ReactionsReasonBottomSheetDialogFragment.ReactionReasonType,
) {
    try {
        val response = api.getWinePreferenceProfile(
            userId
        ).execute()
        if (response.isSuccessful) {
            val wineTypes = response.body()?.wineTypes ?: return
            val wineType = wineTypes.find { it.objectId == regionId } ?: return
            val ratio = wineType.details?.ratio ?: return
            val signal = HashMap<String, Any>()
            val numberFormat: NumberFormat =
                DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
            // Multiplies by 0.9 and adds 0.1 only for POSITIVE, so a ratio of 0.5 becomes 0.55
            // when positive and 0.45 otherwise.
            val roundedUpRatio = if (reaction == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE)  {
                ratio * 0.9 + 0.1
            } else {
                ratio * 0.9
            }
            // Rounds to at most two decimals with English symbols so the dot separator parses back
            // through toFloat whatever the device locale; 0.4567 becomes 0.46.
            val roundedRatioAsFloat = numberFormat.format(roundedUpRatio).toFloat()
            signal["ratio"] = roundedRatioAsFloat
            val newSignal = SignalInput(
                SignalType.Name.UWP_WINE_TYPE,
                regionId,
                signal,
            )
            sendSignal(newSignal)
            response.body()?.let {
                WinePreferenceCache.save(
                    userId,
                    it
                )
            }
        }
    } catch (e: Exception) {
        Logger2.log(
            "Exception ",
            e.message,
            "ReactionsViewModel"
        )
        sent.value = false
    }
}
