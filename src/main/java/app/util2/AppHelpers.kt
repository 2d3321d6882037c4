/*
 * Instances act as a microsecond time source and as a Retrofit callback that saves a successful
 * wine preference response for the current user, then posts WinePreferenceUpdatedEvent on the
 * default EventBus. The companion holds static helpers that keep no state of their own:
 * system-property readers that use a default when a property is unset and throw on malformed or
 * out-of-range values; progression and bit arithmetic; kotlinx.serialization error builders that
 * shorten input through truncateInputSnippet; Bouncy Castle digest lookups; Markdown link scanners
 * that return an end index or -1; a cycle-aware array formatter; and setters that put one
 * dependency into one field of a screen or view model.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util2

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.callbacks2.LikesListActivity
import app.callbacks2.RestHolder
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.RestBillingHost
import app.callbacks4.TopListDetailsScreen
import app.callbacks4.WineListFragment
import app.clicks.DeepLinkVintageActivity
import app.clicks.OnboardingQuestionnaireActivity
import app.events.WinePreferenceUpdatedEvent
import app.fragments.MarketFragment
import app.navigation.ActivityIntents
import app.network2.ConnectivityNetworkMonitor
import app.viewmodels.VintageDetailsViewModel
import camera.repository.CameraTrackerRepository
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.mlkit_vision_text_common.zzro
import com.google.gson.annotations.SerializedName
import com.soltator.CoreApplication
import com.soltator.activities.AllWineryReviewActivity
import com.soltator.activities.BaseActivity
import com.soltator.activities.ExplainMatchForYouActivity
import com.soltator.activities.FollowersActivity
import com.soltator.activities.FriendsReviewActivity
import com.soltator.activities.OverrideTweaksActivity
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment
import com.soltator.camera.presentation.ui.fragments.TutorialFragment
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.dialogfragments.NetPromoterDialogFragment2
import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.PremiumInsightsReactionBottomSheetDialogFragment
import com.soltator.fragments.PremiumAnswerPickerFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.fragments.TopListsFragment
import com.soltator.fragments.sisu.UserLandingFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.InterstitialAdManager
import com.soltator.helpers.OverriddenTweaksUseCase
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.WinePreferenceCache
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2
import com.soltator.presentation.foodpairings.fragments.EvvaRixListFragment
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.winedetails.WineActionsFragmentV2
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import jj.TimeSource
import to.RestActivity
import com.birbit.android.jobqueue.JobManager

/**
 * The class declares no instance fields and every supertype listed here is an interface, so the
 * overridden methods below read no per-instance state. Any instance behaves like any other.
 */
class AppHelpers : ff.a2_2, retrofit2.Callback<Any>, TimeSource {

    override fun currentTimeMicros(): Long {
        // The clock has only millisecond precision, so the result always ends in three zero
        // digits. For example, 1_700 ms becomes 1_700_000 µs.
        return System.currentTimeMillis() * 1000L
    }

    /**
     * Both expressions are evaluated and their values discarded. A failed call therefore leaves
     * WinePreferenceCache untouched and posts no event.
     */
    override fun onFailure(call: retrofit2.Call<Any>, throwable: Throwable) {
        OnboardingQuestionnaireActivity.START_PAGE
        throwable.message
    }

    override fun onResponse(call: retrofit2.Call<Any>, response: retrofit2.Response<Any>) {
        // A response with a non-success status, or a success with no body, is ignored. Nothing is
        // cached and no event is posted.
        if (response.isSuccessful()) {
            val objB = response.body()
            if (objB != null) {
                // The body is cast to WinePreferenceProfileBackend, so a body of any other type
                // throws ClassCastException here and the event below is not posted. The user id is
                // read when the response arrives, not when the request was made.
                WinePreferenceCache.save(CoreApplication.getCurrentUserId(), objB as WinePreferenceProfileBackend)
                // The event is posted only after the save call has returned. Subscribers that
                // react to it by reading WinePreferenceCache come after the store.
                org.greenrobot.eventbus.EventBus.getDefault().post(WinePreferenceUpdatedEvent())
            }
        }
    }

    override fun get(): Any? {
        return zzow.zzb()
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * DEFAULT_INSTANCE and SECONDARY_INSTANCE are two distinct objects. Because the class
         * holds no state they act the same, but an identity comparison (===) tells them apart.
         */
        @JvmField
        val DEFAULT_INSTANCE = AppHelpers()

        @JvmField
        val SECONDARY_INSTANCE = AppHelpers()

        /**
         * This reads the same wall clock as currentTimeMicros, but without the factor of 1000.
         */
        @JvmStatic
        fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }

        @JvmStatic
        fun getUserId(store: KeyValueStore): Long {
            return store.getLong("userId")
        }

        @JvmStatic
        fun initRxJavaErrorHandler() {
            // Only the handler lookup runs inside the try. Any Throwable it raises is printed to
            // standard error with its stack trace and is not rethrown, so the caller always
            // continues.
            try {
                rx.plugins.RxJavaPlugins.getInstance().getErrorHandler()
            } catch (th: Throwable) {
                System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + th.message)
                th.printStackTrace()
            }
        }

        @JvmStatic
        fun packFloatPair(fX: Float, fY: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(fX).toLong()
            // toLong() sign-extends, so fY values with the sign bit set, such as -1f (0xBF800000),
            // would fill the high word with ones and overwrite fX. The 0xffffffffL mask keeps only
            // fY's own 32 bits.
            val packed = (java.lang.Float.floatToRawIntBits(fY).toLong() and 0xffffffffL) or (high shl 32)
            return packed
        }

        @JvmStatic
        fun packFloatPairCopy(fX: Float, fY: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(fX).toLong()
            val packed = (java.lang.Float.floatToRawIntBits(fY).toLong() and 0xffffffffL) or (high shl 32)
            return packed
        }

        @JvmStatic
        fun getLongProperty(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            // A SecurityException from reading the property is treated like an unset property, so
            // the default is returned rather than an exception.
            val property: String? = try {
                System.getProperty(propertyName)
            } catch (unused: SecurityException) {
                null
            }
            if (property == null) {
                return defaultValue
            }
            // A null result from toLongOrNull counts as unparseable and throws, rather than falling
            // back to the default.
            val parsed: Long = property.toLongOrNull()
                ?: throw IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + property + "'")
            // Both bounds are inclusive. With min 1 and max 10, "10" is returned, while "0" or
            // "11" throws IllegalStateException.
            if (!(minValue <= parsed && parsed <= maxValue)) {
                throw IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + "'")
            }
            return parsed
        }

        @JvmStatic
        fun getBooleanProperty(propertyName: String, defaultValue: Boolean): Boolean {
            val property: String? = try {
                System.getProperty(propertyName)
            } catch (unused: SecurityException) {
                null
            }
            // parseBoolean returns true only for "true", ignoring case. Any other set value, such
            // as "yes" or "1", gives false rather than the default.
            return if (property != null) java.lang.Boolean.parseBoolean(property) else defaultValue
        }

        @JvmStatic
        fun getDefaultSchedulerName(): String {
            val property: String? = try {
                System.getProperty("kotlinx.coroutines.scheduler.default.name")
            } catch (unused: SecurityException) {
                null
            }
            // The fallback name is used both when the property is unset and when reading it is
            // denied.
            return property ?: "DefaultDispatcher"
        }

        @JvmStatic
        fun checkIsRestActivity(holder: RestHolder) {
            // The cast result is discarded. The call exists only for its check: a holder that
            // isn't a RestActivity throws ClassCastException.
            holder as RestActivity
        }

        @JvmStatic
        fun getProgressionLastInt(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    // % keeps the sign of its left operand, so negative remainders are moved into
                    // 0 until step. For example, -7 % 3 is -1, which becomes 2. Without this,
                    // ranges with negative bounds would land on a wrong value.
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    // Both operands are already in 0 until step, so their difference lies strictly
                    // between -step and step and cannot overflow. In the 0..10 step 3 example,
                    // endPositive is 1 and startPositive is 0, so diff is 1 and last becomes 10 -
                    // 1 = 9.
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // This branch is reached only when step is not positive, so passing this check
                // means step is zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    // The step is mirrored to a positive value so the same modular arithmetic
                    // applies. For 10 down to 0 by -3: 10 mod 3 is 1 and 0 mod 3 is 0, so diff is
                    // 1 and last becomes 0 + 1 = 1.
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (diff < 0) diff + negatedStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun getProgressionLastLong(start: Long, end: Long, step: Long): Long {
            var last = end
            if (step > 0L) {
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0L) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0L) startMod + step else startMod)) % step
                    last -= if (diff < 0L) diff + step else diff
                }
            } else {
                if (step >= 0L) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0L) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0L) endMod + negatedStep else endMod)) % negatedStep
                    last += if (diff < 0L) diff + negatedStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun computeShiftMask(value: Int, bits: Int): Int {
            // For bits from 1 to 32, (-bits) shr 31 is all ones and the result is the top `bits`
            // bits of value, moved down. For example, 0xF0000000.toInt() with bits 4 gives 0xF.
            // For bits 0, the JVM uses only the low five bits of a shift count, so ushr 32 shifts
            // by nothing. The mask is then 0, which forces the result to 0.
            return (value ushr (32 - bits)) and ((-bits) shr 31)
        }

        // Interleaves the bits of the value into two words at dst[offset] and dst[offset + 1].
        @JvmStatic
        fun spreadBits(offset: Int, v: Long, dst: LongArray) {
            // Each line pair is a delta swap: t marks the bits that differ between two blocks, and
            // xor-ing t into both places exchanges them. The swaps run with block sizes 16, 8, 4,
            // 2 and 1. Together they shuffle the word so that bit i of the low half lands at
            // position 2i and bit i of the high half at position 2i + 1.
            var t = ((v ushr 16) xor v) and 0xffff0000L
            var x = v xor (t xor (t shl 16))
            t = ((x ushr 8) xor x) and 0xff000000ff00L
            x = x xor (t xor (t shl 8))
            t = ((x ushr 4) xor x) and 0xf000f000f000f0L
            x = x xor (t xor (t shl 4))
            t = ((x ushr 2) xor x) and 0xc0c0c0c0c0c0c0cL
            x = x xor (t xor (t shl 2))
            t = ((x ushr 1) xor x) and 0x2222222222222222L
            x = x xor (t xor (t shl 1))
            // -0x5555555555555556L is 0xAAAAAAAAAAAAAAAA
            dst[offset] = x and -0x5555555555555556L
            // The even positions, which hold v's low 32 bits, are shifted onto odd positions. For
            // example, v = 1 stores 0 in dst[offset] and 2 here. Both words always have their even
            // bits clear.
            dst[offset + 1] = (x shl 1) and -0x5555555555555556L
        }

        @JvmStatic
        fun bytesToString(byteArray: ByteArray): String {
            // Decoding with this String constructor replaces malformed UTF-8 sequences with U+FFFD
            // instead of throwing.
            return String(byteArray, Charsets.UTF_8)
        }

        @JvmStatic
        fun toUtf8Bytes(str: String): ByteArray {
            return str.toByteArray(Charsets.UTF_8)
        }

        @JvmStatic
        fun buildUnexpectedFloatMessage(key: String?, value: Number?, output: String): String {
            // The output is shortened with position -1. Once it reaches 200 characters, only its
            // last 60 are kept, prefixed with ".....".
            return "Unexpected special floating-point value " + value + " with key " + key +
                ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
                truncateInputSnippet(-1, output)
        }

        /**
         * Names must match exactly, including case, so "sha-256" throws. Only SHA-1 carries the
         * extra org.bouncycastle.asn1.DERNull.INSTANCE argument.
         */
        @JvmStatic
        fun createDigestAlgorithm(digestName: String): org.bouncycastle.asn1.x509.AlgorithmIdentifier {
            if (digestName.equals("SHA-1")) {
                return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1, org.bouncycastle.asn1.DERNull.INSTANCE)
            }
            if (digestName.equals("SHA-224")) {
                return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha224)
            }
            if (digestName.equals("SHA-256")) {
                return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256)
            }
            if (digestName.equals("SHA-384")) {
                return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha384)
            }
            // SHA-512 is matched only through this negated check, so any name other than the five
            // handled here reaches the throw.
            if (!digestName.equals("SHA-512")) {
                throw IllegalArgumentException("unrecognised digest algorithm: " + digestName)
            }
            return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha512)
        }

        @JvmStatic
        fun createDigestEngine(algID: org.bouncycastle.asn1.x509.AlgorithmIdentifier): org.bouncycastle.crypto.Digest {
            // Only the OID is compared and the parameters of algID are ignored. A SHA-1 identifier
            // with or without the DERNull parameter gives a SHA1Digest, so every identifier built
            // by createDigestAlgorithm maps back to a matching engine.
            if (algID.algorithm.equals(org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1)) {
                return org.bouncycastle.crypto.digests.SHA1Digest()
            }
            val sha224Oid: org.bouncycastle.asn1.ASN1ObjectIdentifier = org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha224
            val algOid: org.bouncycastle.asn1.ASN1ObjectIdentifier = algID.algorithm
            if (algOid.equals(sha224Oid)) {
                return org.bouncycastle.crypto.digests.SHA224Digest()
            }
            if (algOid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256)) {
                return org.bouncycastle.crypto.digests.SHA256Digest()
            }
            if (algOid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha384)) {
                return org.bouncycastle.crypto.digests.SHA384Digest()
            }
            if (!algOid.equals(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha512)) {
                throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: " + algOid)
            }
            // Each call builds a new digest object, so two callers never share hashing state.
            return org.bouncycastle.crypto.digests.SHA512Digest()
        }

        @JvmStatic
        fun getQTeslaParameterSetName(securityCategory: Int): String {
            // Only categories 5 and 6 are accepted: 5 maps to "qTESLA-p-I" and 6 to
            // "qTESLA-p-III". Any other number throws IllegalArgumentException.
            if (securityCategory != 5) {
                if (securityCategory != 6) {
                    throw IllegalArgumentException("unknown security category: " + securityCategory)
                }
                return "qTESLA-p-III"
            }
            return "qTESLA-p-I"
        }

        @JvmStatic
        fun createJsonExceptionWithInput(message: String, offset: Int, input: CharSequence): kotlinx.serialization.SerializationException {
            // The input snippet is cut around offset by truncateInputSnippet. createJsonException
            // then adds the offset prefix, but only when the offset is non-negative.
            return createJsonException(
                offset,
                com.android.billingclient.api.h_2.c(message, "\nJSON input: ").append(truncateInputSnippet(offset, input) as Any).toString()
            )
        }

        @JvmStatic
        fun createJsonException(position: Int, message: String): kotlinx.serialization.SerializationException {
            // A negative position means the message has no location. For example, position 5 gives
            // "Unexpected JSON token at offset 5: " + message, while -1 leaves the message
            // unchanged.
            return kotlinx.serialization.SerializationException(if (position >= 0) "Unexpected JSON token at offset " + position + ": " + message else message)
        }

        @JvmStatic
        fun createUnexpectedFloatException(key: String, value: Number, output: String): kotlinx.serialization.SerializationException {
            // Because -1 is passed, no offset prefix is added. The result carries the same text as
            // createSpecialFloatExceptionWithKey.
            return createJsonException(-1, buildUnexpectedFloatMessage(key, value, output))
        }

        @JvmStatic
        fun createSpecialFloatException(output: String, value: Number): kotlinx.serialization.SerializationException {
            // This uses the same text as buildUnexpectedFloatMessage, but without the " with key
            // ..." part, for values that have no key.
            return kotlinx.serialization.SerializationException(
                "Unexpected special floating-point value " + value +
                    ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
                    truncateInputSnippet(-1, output)
            )
        }

        @JvmStatic
        fun createSpecialFloatExceptionWithKey(key: String, value: Number, output: String): kotlinx.serialization.SerializationException {
            return kotlinx.serialization.SerializationException(buildUnexpectedFloatMessage(key, value, output))
        }

        @JvmStatic
        fun throwNonFiniteFloat(lexer: kotlinx.serialization.json.internal.AbstractJsonLexer, value: Number) {
            // The remedy goes in the separate hint argument, not in the message text.
            lexer.fail(
                "Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                hint = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        @JvmStatic
        fun createKeyKindException(keyDescriptor: kotlinx.serialization.descriptors.SerialDescriptor): kotlinx.serialization.SerializationException {
            // The message names both the key's serial name and its actual kind, so the log shows
            // which map key type was rejected.
            return kotlinx.serialization.SerializationException(
                "Value of type '" + keyDescriptor.serialName +
                    "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
                    keyDescriptor.kind +
                    "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        @JvmStatic
        fun throwTrailingComma(lexer: kotlinx.serialization.json.internal.AbstractJsonLexer, entity: String) {
            // The reported position is one character before the lexer's current position, not the
            // current position itself.
            lexer.fail(
                "Trailing comma before the end of JSON " + entity,
                lexer.currentPosition - 1,
                "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them."
            )
        }

        @JvmStatic
        fun truncateInputSnippet(position: Int, input: CharSequence): CharSequence {
            // Inputs shorter than 200 characters are always returned whole, whatever the position.
            if (input.length < 200) {
                return input
            }
            var padding = "....."
            // Position -1 asks for the tail. With a 300-character input, start is 240 and the
            // result is "....." plus characters 240 to 299.
            if (position == -1) {
                val start = input.length - 60
                if (start <= 0) {
                    return input
                }
                return "....." + input.subSequence(start, input.length).toString()
            }
            // Otherwise a window of up to 60 characters centred on position is taken. With a
            // 300-character input and position 100, the result is "....." + characters 70 until
            // 130 + ".....".
            val start2 = position - 30
            val end = position + 30
            // The leading "....." is dropped when the window starts at or before 0. Position 10
            // gives characters 0 until 40, followed only by the trailing ".....".
            val prefixPadding = if (start2 <= 0) "" else "....."
            // The trailing "....." is dropped when the window reaches the end. Position 290 in 300
            // characters gives "....." + characters 260 until 300.
            if (end >= input.length) {
                padding = ""
            }
            val builder = StringBuilder(prefixPadding)
            val from = if (start2 < 0) 0 else start2
            val length = input.length
            return builder.append(input.subSequence(from, if (end > length) length else end).toString()).append(padding).toString()
        }

        @JvmStatic
        fun listsDiffer(list1: ArrayList<*>, list2: List<*>): Boolean {
            // Copies are sorted so the callers' lists keep their order. This works with list1
            // typed as ArrayList and list2 as any List.
            val arrayList = ArrayList<Any?>(list1)
            val arrayList2 = ArrayList<Any?>(list2)
            // A null comparator means natural ordering, so the elements must be mutually
            // Comparable. Mixed types such as Int and String throw ClassCastException.
            Collections.sort(arrayList, null)
            Collections.sort(arrayList2, null)
            // The lists are compared as multisets: [1, 2, 2] and [2, 1, 2] do not differ, while
            // [1, 2] and [1, 2, 2] do.
            return arrayList != arrayList2
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: kotlin.jvm.functions.Function1<Any?, *>?) {
            // A non-null transform always wins, even for null or CharSequence elements. Its result
            // must be a CharSequence or null; anything else throws ClassCastException.
            if (transform != null) {
                appendable.append(transform.invoke(element) as CharSequence?)
            } else if (element == null || element is CharSequence) {
                // A null element goes through Appendable.append(CharSequence), which appends the
                // four characters "null".
                appendable.append(element as CharSequence?)
            } else if (element is Char) {
                appendable.append(element)
            } else {
                appendable.append(element.toString())
            }
        }

        @JvmStatic
        fun appendValue(stringBuilder: StringBuilder, o: Any?, seen: HashMap<Any?, Any?>) {
            // A null at any depth, including inside nested arrays, is written as "null".
            if (o == null) {
                stringBuilder.append("null")
                return
            }
            // Non-arrays use toString(). If toString() throws, the output continues with "[FAILED
            // toString()]" and the error is reported on standard error instead of reaching the
            // caller.
            if (!o.javaClass.isArray) {
                try {
                    stringBuilder.append(o.toString())
                } catch (th: Throwable) {
                    System.err.println("SLF4J: Failed toString() invocation on an object of type [" + o.javaClass.name + "]")
                    System.err.println("Reported exception:")
                    th.printStackTrace()
                    stringBuilder.append("[FAILED toString()]")
                }
                return
            }
            if (o is BooleanArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            // Bytes and shorts are appended through toInt(), so they print as numbers. A byte of
            // -1 prints "-1". An empty array of any kind prints "[]".
            if (o is ByteArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i].toInt())
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            // Chars are appended as characters, not as their codes: charArrayOf('a', 'b') prints
            // "[a, b]".
            if (o is CharArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            if (o is ShortArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i].toInt())
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            if (o is IntArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            if (o is LongArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            if (o is FloatArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            if (o is DoubleArray) {
                stringBuilder.append('[')
                val length = o.size
                for (i in 0 until length) {
                    stringBuilder.append(o[i])
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append(']')
                return
            }
            // Anything that is still an array here is an object array, and its elements are
            // formatted recursively. seen holds the arrays on the current nesting path. Arrays
            // hash by identity, so an array that contains itself prints "..." at the inner level:
            // an array a = [1, a] prints "[1, [...]]".
            val objArr = o as Array<*>
            stringBuilder.append('[')
            if (!seen.containsKey(objArr)) {
                seen.put(objArr, null)
                val length = objArr.size
                for (i in 0 until length) {
                    appendValue(stringBuilder, objArr[i], seen)
                    if (i != length - 1) {
                        stringBuilder.append(", ")
                    }
                }
                // The array is removed once its elements are done, so the same array appearing
                // twice side by side (not nested) is printed in full both times. Only true cycles
                // are cut.
                seen.remove(objArr)
            } else {
                stringBuilder.append("...")
            }
            stringBuilder.append(']')
        }

        @JvmStatic
        fun findApplication(context: Context?): Application {
            // Application is itself a ContextWrapper, so this check must come before the
            // unwrapping loop.
            if (context is Application) {
                return context
            }
            var baseContext: Context? = context
            // The loop follows baseContext links until it finds an Application or reaches a
            // context that is not a ContextWrapper. A null context, or a chain that never reaches
            // an Application, ends at the IllegalStateException.
            while (baseContext is ContextWrapper) {
                baseContext = baseContext.baseContext
                if (baseContext is Application) {
                    return baseContext
                }
            }
            throw IllegalStateException("Could not find an Application in the given context: " + context)
        }

        @JvmStatic
        fun nextRandomInt(random: kotlin.random.Random, range: IntRange): Int {
            // IntRange is inclusive but nextInt(from, until) excludes until. For 1..6, the first
            // branch calls nextInt(1, 7).
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: " + range)
            }
            var first = range.first
            var last = range.last
            val result: Int
            // Raising last by one would overflow at Int.MAX_VALUE, so the lower bound is lowered
            // instead and 1 is added back. When the bounds are Int.MIN_VALUE and Int.MAX_VALUE,
            // neither can move, and random.nextInt() is used.
            if (last < Int.MAX_VALUE) {
                last++
                result = random.nextInt(first, last)
            } else if (first > Int.MIN_VALUE) {
                // For 5..Int.MAX_VALUE, nextInt(4, Int.MAX_VALUE) yields 4 to MAX_VALUE - 1, and
                // adding 1 shifts this to 5 to MAX_VALUE, covering the range exactly.
                first--
                result = random.nextInt(first, last) + 1
            } else {
                // Only the full range Int.MIN_VALUE..Int.MAX_VALUE reaches this branch, and
                // nextInt() already covers every Int value.
                result = random.nextInt()
            }
            return result
        }

        @JvmStatic
        fun checkRangeNonEmpty(start: Int, end: Int) {
            // end is exclusive, so equal bounds also throw. Start 3 and end 3 gives "Random range
            // is empty: [3, 3)."
            if (!(end > start)) {
                throw IllegalArgumentException(createEmptyRangeMessage(start, end))
            }
        }

        @JvmStatic
        fun checkRangeNonEmptyLong(start: Long, end: Long) {
            if (!(end > start)) {
                throw IllegalArgumentException(createEmptyRangeMessage(start, end))
            }
        }

        @JvmStatic
        fun checkStepIsPositive(isPositive: Boolean, step: Number) {
            // The caller computes the condition itself. step is used only in the message, so it
            // can be any Number type.
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: " + step + ".")
            }
        }

        @JvmStatic
        fun getIntProperty(defaultValue: Int, minValue: Int, propertyName: String, maxValue: Int): Int {
            // The parameter order differs from getLongProperty: default, min, name, max. The
            // parsed value is checked against the Int bounds before toInt(), so the conversion
            // never truncates.
            return getLongProperty(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        // Bit 4 of the mask selects the default minimum, bit 8 the default maximum.
        @JvmStatic
        fun getIntPropertyWithDefaults(name: String, defaultValue: Int, minValue: Int, maxValue: Int, defaultsMask: Int): Int {
            // The test is on mask values 4 and 8, not bit positions. Mask 4 replaces minValue with
            // 1, mask 8 replaces maxValue with Int.MAX_VALUE, and mask 12 does both.
            return getIntProperty(
                defaultValue,
                if ((defaultsMask and 4) != 0) 1 else minValue,
                name,
                if ((defaultsMask and 8) != 0) Int.MAX_VALUE else maxValue
            )
        }

        @JvmStatic
        fun getLongPropertyWithDefault(name: String, defaultValue: Long): Long {
            // The range is fixed at 1..Long.MAX_VALUE, so a set value of 0 or below throws
            // IllegalStateException, while an unset property still returns the default unchecked.
            return getLongProperty(name, defaultValue, 1L, Long.MAX_VALUE)
        }

        @JvmStatic
        fun floorLog2(value: Int): Int {
            // For positive values this is the index of the highest set bit: 1 gives 0, 8 gives 3,
            // 9 gives 3. Zero gives -1 and any negative value gives 31.
            return 31 - Integer.numberOfLeadingZeros(value)
        }

        // Emits the value and then aborts the flow on behalf of the given owner.
        @JvmStatic
        suspend fun emitCoroutine(flowCollector: kotlinx.coroutines.flow.FlowCollector<Any?>, obj: Any?, owner: Any?) {
            // The abort is thrown only after emit returns. If emit itself throws, that exception
            // propagates instead and no AbortFlowException is raised.
            flowCollector.emit(obj)
            throw kotlinx.coroutines.flow.internal.AbortFlowException(owner)

        }

        @JvmStatic
        fun createEmptyRangeMessage(from: Number, until: Number): String {
            // The bounds are written in half-open notation, matching the exclusive end checked by
            // checkRangeNonEmpty and checkRangeNonEmptyLong.
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        // Returns the index after a link destination, or -1 if there is none.
        @JvmStatic
        fun scanLinkDestination(start: Int, input: CharSequence): Int {
            // A start at or past the end of the input means there is no destination to scan.
            if (start >= input.length) {
                return -1
            }
            // In the angle-bracket form the result is the index just past '>'. For "<ab>c" with
            // start 0, that is 4.
            if (input[start] == '<') {
                var index = start
                while (true) {
                    index++
                    if (index >= input.length) {
                        return -1
                    }
                    val ch = input[index]
                    // A line break or a second '<' before the closing '>' makes the destination
                    // invalid. So does reaching the end of the input.
                    if (ch == '\n' || ch == '<') {
                        return -1
                    }
                    if (ch == '>') {
                        break
                    }
                    if (ch != '\\') {
                        continue
                    }
                    val next = index + 1
                    // A backslash before an escapable character skips that character, so "<a\>b>"
                    // ends at its second '>'.
                    if (org.commonmark.internal.util.Parsing.isEscapable(input, next)) {
                        index = next
                    }
                }
                index++
                return index
            }
            // In the plain form, scanning stops at a space, a NUL, an ISO control character, or a
            // ')' that closes nothing. The stop index is returned, unless it equals start, in
            // which case the result is -1.
            var openParens = 0
            var pos = start
            while (pos < input.length) {
                val ch = input[pos]
                if (ch != '\u0000' && ch != ' ') {
                    if (ch == '\\') {
                        val next = pos + 1
                        if (org.commonmark.internal.util.Parsing.isEscapable(input, next)) {
                            pos = next
                        }
                        pos++
                        continue
                    }
                    // Each '(' raises the nesting depth, and more than 32 open parentheses reject
                    // the destination. Balanced pairs stay inside it: "a(b)c d" from 0 returns 5.
                    if (ch == '(') {
                        openParens++
                        if (openParens > 32) {
                            return -1
                        }
                        pos++
                        continue
                    }
                    // Ordinary printable characters just advance. A control character ends the
                    // destination, or makes it invalid when it is the first character.
                    if (ch != ')') {
                        if (!Character.isISOControl(ch)) {
                            pos++
                            continue
                        }
                        if (pos == start) {
                            return -1
                        }
                    } else if (openParens != 0) {
                        openParens--
                        pos++
                        continue
                    }
                } else if (pos == start) {
                    return -1
                }
                return pos
            }
            // Reaching the end of the input ends the destination there, even with unclosed '('
            // still counted.
            return input.length
        }

        // Returns the index of the closing ']' of a link label, or -1 on a nested '['.
        @JvmStatic
        fun scanLinkLabelContent(start: Int, input: CharSequence): Int {
            var index = start
            // When no ']' is found, the input length is returned rather than -1.
            while (index < input.length) {
                when (input[index]) {
                    '[' -> return -1
                    '\\' -> {
                        val next = index + 1
                        // An escaped bracket does not count. With start 0, "a\]b]" returns 4 and
                        // "a\[b]" returns 4 as well, because only an unescaped '[' fails.
                        if (org.commonmark.internal.util.Parsing.isEscapable(input, next)) {
                            index = next
                        }
                    }
                    ']' -> return index
                    else -> {
                    }
                }
                index++
            }
            return input.length
        }

        // Returns the index of the closing delimiter of a link title, or -1 on an unescaped '(' inside "(...)".
        @JvmStatic
        fun scanLinkTitleContent(endDelimiter: Char, start: Int, input: CharSequence): Int {
            var index = start
            while (index < input.length) {
                val ch = input[index]
                val next = index + 1
                // An escaped delimiter is skipped, so with '"' as endDelimiter, ab\"c" from 0
                // returns 5.
                if (ch == '\\' && org.commonmark.internal.util.Parsing.isEscapable(input, next)) {
                    index = next
                } else {
                    if (ch == endDelimiter) {
                        return index
                    }
                    if (endDelimiter == ')' && ch == '(') {
                        return -1
                    }
                }
                index++
            }
            // If the closing delimiter never appears, the input length is returned.
            return input.length
        }

        @JvmStatic
        fun createForMode(mode: cx.f_2, config: cx.g_2, holder: i7.k_2): dx.b_2 {
            // Only ordinals 0 to 3 are accepted, and any other ordinal throws
            // IllegalArgumentException. All accepted modes build the same result; the mode itself
            // is not passed on.
            val ordinal = mode.ordinal
            if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalArgumentException()
            }
            // holder.a is cast, so a value of another type throws ClassCastException.
            return dx.b_2(config, holder.a as yw.j_2)
        }

        @JvmStatic
        fun createTextRecognizer(options: com.google.mlkit.vision.text.TextRecognizerOptionsInterface): com.google.mlkit.vision.text.TextRecognizer {
            // The client takes the executor set in options, or ML Kit's own when none is set.
            return com.google.mlkit.vision.text.TextRecognition.getClient(options)
        }

        @JvmStatic
        fun injectVintageBillingHelper(vintageDetailsViewModel: VintageDetailsViewModel, premiumBillingManager: PremiumBillingManager) {
            vintageDetailsViewModel.billingHelper = premiumBillingManager
        }

        @JvmStatic
        fun injectVintageAnalysisHelper(vintageDetailsViewModel: VintageDetailsViewModel, analysisLogger: AnalysisLogger) {
            vintageDetailsViewModel.analysisHelper = analysisLogger
        }

        @JvmStatic
        fun injectVintageKeyValueStore(vintageDetailsViewModel: VintageDetailsViewModel, keyValueStore: KeyValueStore) {
            vintageDetailsViewModel.kvs = keyValueStore
        }

        @JvmStatic
        fun injectVintageApi(vintageDetailsViewModel: VintageDetailsViewModel, soltatorGoRestInterface: SoltatorGoRestInterface) {
            vintageDetailsViewModel.api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectVintageDaoSession(vintageDetailsViewModel: VintageDetailsViewModel, daoSession: DaoSession) {
            vintageDetailsViewModel.daoSession = daoSession
        }

        @JvmStatic
        fun injectVintageSavedStateHandle(vintageDetailsViewModel: VintageDetailsViewModel, savedStateHandle: androidx.lifecycle.SavedStateHandle) {
            vintageDetailsViewModel.savedStateHandle = savedStateHandle
        }

        @JvmStatic
        fun injectMarketSharedPreferences(marketFragment: Any, sharedPreferences: SharedPreferences) {
            (marketFragment as MarketFragment).sharedPreferences = sharedPreferences
        }

        @JvmStatic
        fun injectMarketSettings(marketFragment: Any, analysisLogger: AnalysisLogger) {
            (marketFragment as MarketFragment).settings = analysisLogger
        }

        @JvmStatic
        fun injectMarketTrackingContext(marketFragment: Any, keyValueStore: KeyValueStore) {
            (marketFragment as MarketFragment).trackingContext = keyValueStore
        }

        @JvmStatic
        fun injectMarketSession(marketFragment: Any, premiumBillingManager: PremiumBillingManager) {
            (marketFragment as MarketFragment).session = premiumBillingManager
        }

        @JvmStatic
        fun injectMarketAnalytics(marketFragment: Any, analyticsTracker: AnalyticsTracker) {
            (marketFragment as MarketFragment).analytics = analyticsTracker
        }

        @JvmStatic
        fun injectMarketGoRestInterface(marketFragment: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (marketFragment as MarketFragment).goRestInterface = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectQuantityPickerStorage(quantityPickerFragment: Any, analyticsTracker: AnalyticsTracker) {
            (quantityPickerFragment as QuantityPickerBottomSheetDialogFragment2).storage = analyticsTracker
        }

        @JvmStatic
        fun injectQuantityPickerAnalysisLogger(quantityPickerFragment: Any, analysisLogger: AnalysisLogger) {
            (quantityPickerFragment as QuantityPickerBottomSheetDialogFragment2).helper = analysisLogger
        }

        @JvmStatic
        fun injectInsightsHelper(premiumInsightsReactionBottomSheetDialogFragment: PremiumInsightsReactionBottomSheetDialogFragment, analysisLogger: AnalysisLogger) {
            premiumInsightsReactionBottomSheetDialogFragment.helper = analysisLogger
        }

        @JvmStatic
        fun injectInsightsTracker(premiumInsightsReactionBottomSheetDialogFragment: PremiumInsightsReactionBottomSheetDialogFragment, analyticsTracker: AnalyticsTracker) {
            premiumInsightsReactionBottomSheetDialogFragment.tracker = analyticsTracker
        }

        @JvmStatic
        fun injectInsightsDaoSession(premiumInsightsReactionBottomSheetDialogFragment: PremiumInsightsReactionBottomSheetDialogFragment, daoSession: DaoSession) {
            premiumInsightsReactionBottomSheetDialogFragment.daoSession = daoSession
        }

        @JvmStatic
        fun injectAnswerPickerTracker(premiumAnswerPickerFragment: PremiumAnswerPickerFragment, analyticsTracker: AnalyticsTracker) {
            premiumAnswerPickerFragment.tracker = analyticsTracker
        }

        @JvmStatic
        fun injectTopListsAnalyticsTracker(topListsFragment: TopListsFragment, analyticsTracker: AnalyticsTracker) {
            topListsFragment.analyticsTracker = analyticsTracker
        }

        @JvmStatic
        fun injectActivityFeedSessionHelper(activityFeedFragment: Any, premiumBillingManager: PremiumBillingManager) {
            (activityFeedFragment as ActivityFeedFragment).sessionHelper = premiumBillingManager
        }

        @JvmStatic
        fun injectActivityFeedAnalytics(activityFeedFragment: Any, analyticsTracker: AnalyticsTracker) {
            (activityFeedFragment as ActivityFeedFragment).analytics = analyticsTracker
        }

        @JvmStatic
        fun injectActivityFeedPreferences(activityFeedFragment: Any, sharedPreferences: SharedPreferences) {
            (activityFeedFragment as ActivityFeedFragment).preferences = sharedPreferences
        }

        @JvmStatic
        fun injectActivityFeedDataHolder(activityFeedFragment: Any, cacheType: JobManager) {
            (activityFeedFragment as ActivityFeedFragment).cacheType = cacheType
        }

        @JvmStatic
        fun injectActivityFeedApiService(activityFeedFragment: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (activityFeedFragment as ActivityFeedFragment).restInterface = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectSubscriptionManagementApi(restHolder: RestHolder, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (restHolder as WineClubSubscriptionManagementActivity2).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectLikesListGoRestApi(restHolder: RestHolder, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (restHolder as LikesListActivity).goRestApi = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectDeepLinkRestInterface(restHolder: RestHolder, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (restHolder as DeepLinkVintageActivity).restInterface = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectOnboardingApi(restHolder: RestHolder, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (restHolder as OnboardingQuestionnaireActivity).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectRestActivityApi(restHolder: RestHolder, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (restHolder as RestActivity).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectRestBillingHostApi(host: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (host as RestBillingHost).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectRestBillingHostBillingManager(host: Any, premiumBillingManager: PremiumBillingManager) {
            (host as RestBillingHost).billingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectProfileEventSender(profileHostFragment: Any, cacheType: JobManager) {
            (profileHostFragment as ProfileHostFragment).jobManager = cacheType
        }

        @JvmStatic
        fun injectProfileDataHelper(profileHostFragment: Any, activityIntents: ActivityIntents) {
            (profileHostFragment as ProfileHostFragment).intentFactory = activityIntents
        }

        @JvmStatic
        fun injectProfileSessionHelper(profileHostFragment: Any, analysisLogger: AnalysisLogger) {
            (profileHostFragment as ProfileHostFragment).remoteConfig = analysisLogger
        }

        @JvmStatic
        fun injectProfileUserPrefs(profileHostFragment: Any, keyValueStore: KeyValueStore) {
            (profileHostFragment as ProfileHostFragment).userPreferences = keyValueStore
        }

        @JvmStatic
        fun injectProfileRestInterface(profileHostFragment: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (profileHostFragment as ProfileHostFragment).restInterface = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectProfileAnalyticsTracker(profileHostFragment: Any, analyticsTracker: AnalyticsTracker) {
            (profileHostFragment as ProfileHostFragment).eventTracker = analyticsTracker
        }

        @JvmStatic
        fun injectProfilePremiumHelper(profileHostFragment: Any, premiumBillingManager: PremiumBillingManager) {
            (profileHostFragment as ProfileHostFragment).premiumHelper = premiumBillingManager
        }

        @JvmStatic
        fun injectProfilePreferences(profileHostFragment: Any, sharedPreferences: SharedPreferences) {
            (profileHostFragment as ProfileHostFragment).preferences = sharedPreferences
        }

        @JvmStatic
        fun injectWineryReviewBillingManager(allWineryReviewActivity: AllWineryReviewActivity, premiumBillingManager: PremiumBillingManager) {
            allWineryReviewActivity.billingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectNetPromoterPreferences(netPromoterDialogFragment2: Any, sharedPreferences: SharedPreferences) {
            (netPromoterDialogFragment2 as NetPromoterDialogFragment2).preferences = sharedPreferences
        }

        @JvmStatic
        fun injectTopListDetailsRatingsAdapter(topListDetailsScreen: Any, analyticsTracker: AnalyticsTracker) {
            (topListDetailsScreen as TopListDetailsScreen).analyticsTracker = analyticsTracker
        }

        @JvmStatic
        fun injectTopListDetailsApi(topListDetailsScreen: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (topListDetailsScreen as TopListDetailsScreen).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectTopListDetailsPrefs(topListDetailsScreen: Any, sharedPreferences: SharedPreferences) {
            (topListDetailsScreen as TopListDetailsScreen).prefs = sharedPreferences
        }

        @JvmStatic
        fun injectTopListDetailsSessionHelper(topListDetailsScreen: Any, premiumBillingManager: PremiumBillingManager) {
            (topListDetailsScreen as TopListDetailsScreen).sessionHelper = premiumBillingManager
        }

        @JvmStatic
        fun injectWineActionsSessionHelper(wineActionsFragmentV2: WineActionsFragmentV2, analysisLogger: AnalysisLogger) {
            wineActionsFragmentV2.sessionHelper = analysisLogger
        }

        @JvmStatic
        fun injectWineActionsTracker(wineActionsFragmentV2: WineActionsFragmentV2, analyticsTracker: AnalyticsTracker) {
            wineActionsFragmentV2.tracker = analyticsTracker
        }

        @JvmStatic
        fun injectWineListSettings(wineListFragment: Any, analysisLogger: AnalysisLogger) {
            (wineListFragment as WineListFragment).settings = analysisLogger
        }

        @JvmStatic
        fun injectWineListTracker(wineListFragment: Any, keyValueStore: KeyValueStore) {
            (wineListFragment as WineListFragment).tracker = keyValueStore
        }

        @JvmStatic
        fun injectWineListSessionData(wineListFragment: Any, analyticsTracker: AnalyticsTracker) {
            (wineListFragment as WineListFragment).sessionData = analyticsTracker
        }

        @JvmStatic
        fun injectWineListSession(wineListFragment: Any, premiumBillingManager: PremiumBillingManager) {
            (wineListFragment as WineListFragment).session = premiumBillingManager
        }

        @JvmStatic
        fun injectWineListApi(wineListFragment: Any, soltatorGoRestInterface: SoltatorGoRestInterface) {
            (wineListFragment as WineListFragment).api = soltatorGoRestInterface
        }

        @JvmStatic
        fun injectWineListFilterable(wineListFragment: Any, cacheType: JobManager) {
            (wineListFragment as WineListFragment).filterable = cacheType
        }

        @JvmStatic
        fun injectBaseAnalyticsTracker(baseActivity: Any, analyticsTracker: AnalyticsTracker) {
            (baseActivity as BaseActivity).analyticsTracker = analyticsTracker
        }

        @JvmStatic
        fun injectBaseAnalysisLogger(baseActivity: Any, analysisLogger: AnalysisLogger) {
            (baseActivity as BaseActivity).analysisLogger = analysisLogger
        }

        @JvmStatic
        fun injectBaseCacheType(baseActivity: Any, cacheType: JobManager) {
            (baseActivity as BaseActivity).cacheType = cacheType
        }

        @JvmStatic
        fun injectBaseKeyValueStore(baseActivity: Any, keyValueStore: KeyValueStore) {
            (baseActivity as BaseActivity).keyValueStore = keyValueStore
        }

        @JvmStatic
        fun injectBaseBillingManager(baseActivity: Any, premiumBillingManager: PremiumBillingManager) {
            (baseActivity as BaseActivity).billingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectBaseActivityIntents(baseActivity: Any, activityIntents: ActivityIntents) {
            (baseActivity as BaseActivity).activityIntents = activityIntents
        }

        @JvmStatic
        fun injectBaseRemoteConfigHelper(baseActivity: Any, remoteConfigHelper: RemoteConfigHelper) {
            (baseActivity as BaseActivity).remoteConfigHelper = remoteConfigHelper
        }

        @JvmStatic
        fun injectBasePreferences(baseActivity: Any, sharedPreferences: SharedPreferences) {
            (baseActivity as BaseActivity).preferences = sharedPreferences
        }

        @JvmStatic
        fun injectTweaksUseCase(overrideTweaksActivity: OverrideTweaksActivity, overriddenTweaksUseCase: OverriddenTweaksUseCase) {
            overrideTweaksActivity.tweaksUseCase = overriddenTweaksUseCase
        }

        @JvmStatic
        fun injectFilterOptionsKeyValueStore(wineListFilterOptionsBottomSheetDialogFragment: WineListFilterOptionsBottomSheetDialogFragment, keyValueStore: KeyValueStore) {
            wineListFilterOptionsBottomSheetDialogFragment.kvs = keyValueStore
        }

        @JvmStatic
        fun injectFilterOptionsTracker(wineListFilterOptionsBottomSheetDialogFragment: WineListFilterOptionsBottomSheetDialogFragment, analyticsTracker: AnalyticsTracker) {
            wineListFilterOptionsBottomSheetDialogFragment.tracker = analyticsTracker
        }

        @JvmStatic
        fun injectFilterOptionsBilling(wineListFilterOptionsBottomSheetDialogFragment: WineListFilterOptionsBottomSheetDialogFragment, premiumBillingManager: PremiumBillingManager) {
            wineListFilterOptionsBottomSheetDialogFragment.billing = premiumBillingManager
        }

        @JvmStatic
        fun injectDishSearchKeyValueStore(evvaRixDishSearchFragment: EvvaRixDishSearchFragment, keyValueStore: KeyValueStore) {
            evvaRixDishSearchFragment.kvs = keyValueStore
        }

        @JvmStatic
        fun injectDishSearchTracker(evvaRixDishSearchFragment: EvvaRixDishSearchFragment, analyticsTracker: AnalyticsTracker) {
            evvaRixDishSearchFragment.tracker = analyticsTracker
        }

        @JvmStatic
        fun injectLandingHelper(userLandingFragment: UserLandingFragment, analysisLogger: AnalysisLogger) {
            userLandingFragment.helper = analysisLogger
        }

        @JvmStatic
        fun injectScannerScanHelper(smartCameraScannerActivity: SmartCameraScannerActivity, cameraTrackerRepository: CameraTrackerRepository) {
            smartCameraScannerActivity.scanHelper = cameraTrackerRepository
        }

        @JvmStatic
        fun injectTutorialDialogHelper(tutorialFragment: TutorialFragment, analysisLogger: AnalysisLogger) {
            tutorialFragment.dialogHelper = analysisLogger
        }

        @JvmStatic
        fun injectTutorialAppSettings(tutorialFragment: TutorialFragment, premiumBillingManager: PremiumBillingManager) {
            tutorialFragment.appSettings = premiumBillingManager
        }

        @JvmStatic
        fun injectResultsCameraTrackerRepository(smartWineListResultsFragment: SmartWineListResultsFragment, cameraTrackerRepository: CameraTrackerRepository) {
            smartWineListResultsFragment.cameraTrackerRepository = cameraTrackerRepository
        }

        @JvmStatic
        fun injectEvvaRixConnectivityObserver(evvaRixListFragment: EvvaRixListFragment, connectivityNetworkMonitor: ConnectivityNetworkMonitor) {
            evvaRixListFragment.connectivityObserver = connectivityNetworkMonitor
        }

        @JvmStatic
        fun injectEvvaRixListHelper(evvaRixListFragment: EvvaRixListFragment, activityIntents: ActivityIntents) {
            evvaRixListFragment.helper = activityIntents
        }

        @JvmStatic
        fun injectFollowersBillingManager(followersActivity: FollowersActivity, premiumBillingManager: PremiumBillingManager) {
            followersActivity.billingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectExplainMatchHelper(explainMatchForYouActivity: ExplainMatchForYouActivity, premiumBillingManager: PremiumBillingManager) {
            explainMatchForYouActivity.matchHelper = premiumBillingManager
        }

        @JvmStatic
        fun injectFriendsReviewBillingManager(friendsReviewActivity: FriendsReviewActivity, premiumBillingManager: PremiumBillingManager) {
            friendsReviewActivity.billingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectHomeInterstitialManager(baseHomeActivity: BaseHomeActivity, interstitialAdManager: InterstitialAdManager) {
            baseHomeActivity.soltatorInterstitialManager = interstitialAdManager
        }

        @JvmStatic
        fun injectHomeAppUpdateManager(baseHomeActivity: BaseHomeActivity, appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager) {
            baseHomeActivity.appUpdateManager = appUpdateManager
        }

        /**
         * The hash covers descriptor.serialName and typeParams, then the serial name of each element
         * k, then its kind. k runs from 0 up to elementsCount - 1, so element order changes the
         * result.
         * Int overflow wraps silently. With zero elements both loops leave 1, giving (nameHash *
         * 31 + 1) * 31 + 1.
         */
        @JvmStatic
        fun getSerialVersionUID(descriptor: kotlinx.serialization.descriptors.SerialDescriptor, typeParams: Array<kotlinx.serialization.descriptors.SerialDescriptor>): Int {
            // Arrays.hashCode of an empty array is 1, so a descriptor without type parameters
            // gives serialName.hashCode() * 31 + 1 here.
            val nameHash = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(typeParams)
            var elementsLeft = descriptor.elementsCount
            var namesHash = 1
            while (elementsLeft > 0) {
                // elementsCount - elementsLeft counts up as elementsLeft falls: with three
                // elements, the indices visited are 0, 1, 2.
                val element = descriptor.getElementDescriptor(descriptor.elementsCount - elementsLeft)
                elementsLeft--
                val elementName: String? = element.serialName
                // A null name would contribute 0 to the hash.
                namesHash = namesHash * 31 + (elementName?.hashCode() ?: 0)
            }
            var kindsLeft = descriptor.elementsCount
            var kindsHash = 1
            while (kindsLeft > 0) {
                // The kinds are hashed in a second pass over the same indices, so names and kinds
                // form separate running hashes before they are combined.
                val kind: kotlinx.serialization.descriptors.SerialKind? = descriptor.getElementDescriptor(descriptor.elementsCount - kindsLeft).kind
                kindsLeft--
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
            }
            // The three partial hashes are combined in a fixed order: type name first, then
            // element names, then element kinds.
            return (nameHash * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun getSerializedName(r4: Enum<*>?): String? {
            try {
                // Enum constants are public fields named after the constant, so getField(name)
                // finds the constant's own field. If it lacks @SerializedName, getAnnotation
                // returns null and !! throws NullPointerException, which falls through to the
                // toString() fallback below.
                return r4!!.javaClass.getField(r4.name).getAnnotation(SerializedName::class.java)!!.value
            } catch (unused: NoSuchFieldException) {
                try {
                    // toString() is used when no field matches the constant's name.
                    return r4!!.toString()
                } catch (unused2: NullPointerException) {
                    return null
                }
            } catch (unused3: NullPointerException) {
                try {
                    // For a null argument, r4!! throws again, so null input always returns null.
                    // For a constant without the annotation, toString() is returned, which is the
                    // constant name unless the enum overrides it.
                    return r4!!.toString()
                } catch (unused4: NullPointerException) {
                    return null
                }
            }
        }
    }
}
