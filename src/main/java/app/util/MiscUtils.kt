/*
 * Gathers stateless helpers. They cover two index-aligned tables of property names and their
 * underscore short forms, conversion of a RectF into corner points and back, null-aware
 * comparisons, a one-or-many value accumulator, a lookup from digest name to NIST object
 * identifier, checks against the coroutine CLOSED sentinel, title-casing of one character and a
 * Compose lookup of a Coil ImageLoader. A group of inject methods assigns dependencies directly
 * onto fragment fields. The file-level Suppress lets the code reach internal kotlinx.coroutines
 * declarations such as CLOSED and Segment. Both overrides of we.k_2 answer false.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import android.os.Looper
import app.api.AnalyticsTracker
import app.network2.ConnectivityNetworkMonitor
import app.navigation.ActivityIntents
import app.ui.WineClubTasteProfileFragment
import com.google.android.gms.gcm.OneoffTask
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import com.soltator.fragments.sisu.SisuBaseFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.elbevik.ShoppingCartEmptyFragment
import com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.ArrayList
import java.util.Locale
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers

class MiscUtils : we.k_2 {
    companion object {
        /**
         * Sixteen names that line up by index with reservedParamAbbreviations, so the short form
         * of entry i sits at index i in the other array.
         */
        val reservedUserPropertyNames = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "gbraid",
            "session_number",
            "session_id",
        )
        /**
         * Short forms are not unique: _sno and _sid each appear twice, paired with both the
         * ga_session and plain session names, so mapping a short form back to a name is ambiguous.
         */
        val reservedParamAbbreviations = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",  // user engagement
            "_npa",
            "_sno",
            "_sid",  // ga session number, id
            "_lgclid",
            "_gbraid",
            "_sno",
            "_sid",
        )

        fun isMainThread(): Boolean {
            // Looper.myLooper() is null on a thread without a looper, which compares false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        /**
         * Corners are stored as x,y pairs in the order top-left, top-right, bottom-right,
         * bottom-left, which is the pair layout boundingRect reads back.
         */
        fun rectToPoints(rect: RectF): FloatArray {
            val f: FloatArray = FloatArray(8)
            f.set(0, rect.left)
            f.set(1, rect.top)
            f.set(2, rect.right)
            f.set(3, rect.top)
            f.set(4, rect.right)
            f.set(5, rect.bottom)
            f.set(6, rect.left)
            f.set(7, rect.bottom)
            return f
        }

        /**
         * Reads the array as x,y pairs and rounds each value to one decimal before taking
         * extremes; 1.26 becomes round(12.6)/10 = 1.3. A trailing unpaired value is ignored.
         */
        fun boundingRect(pointsIn: FloatArray): RectF {
            val rect: RectF = RectF(
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
            )

            for (i in 1 until pointsIn.size step 2) {
                val left: Float = Math.round(pointsIn[i - 1] * 10.0f) / 10.0f
                val top: Float = Math.round(pointsIn[i] * 10.0f) / 10.0f

                rect.left = if (left < rect.left) left else rect.left
                rect.top = if (top < rect.top) top else rect.top
                rect.right = if (left > rect.right) left else rect.right
                rect.bottom = if (top > rect.bottom) top else rect.bottom
            }

            // sort() swaps any inverted sides. With no points, the infinite starting rectangle
            // flips so that left and top are negative infinity and right and bottom are positive
            // infinity.
            rect.sort()
            return rect
        }

        /**
         * Returns initialValue for an empty array; because of Math.min, a NaN anywhere makes the
         * result NaN.
         */
        fun minFloat(values: FloatArray, initialValue: Float): Float {
            var value: Float = initialValue
            for(v in values) {
                value=Math.min(value,v)
            }
            return value
        }

        /**
         * Same rules as minFloat: initialValue on empty input, NaN if any value is NaN.
         */
        fun maxFloat(values : FloatArray, initialValue: Float) : Float {
            var value: Float = initialValue
            for(v in values) {
                value=Math.max(value,v)
            }
            return value
        }


        /**
         * Builds a one-or-many accumulator. The first value is stored bare. The second wraps both
         * in a new ArrayList, and later values are added to that same list in place. A bare value
         * that is itself an ArrayList is taken as the list on the next call.
         */
        fun appendValue(into: Any?, value: Any?): Any? {
            if (into == null) {
                return value
            } else if (into is ArrayList<*>) {
                (into as java.util.ArrayList<Any?>).add(value)
                return into
            } else {
                val arrayList: ArrayList<*> = ArrayList<Any?>(4)
                val arrayList2 = arrayList as ArrayList<Any?>
                (arrayList as java.util.ArrayList<Any?>).add(into)
                arrayList2.add(value)
                return arrayList
            }
        }

        fun digestForName(digestName: String): ASN1ObjectIdentifier {
            // Matching is exact and case-sensitive; any other name, such as "sha-256", throws
            // IllegalArgumentException.
            return if ("SHA-256" == digestName) NISTObjectIdentifiers.id_sha256 else if ("SHA-512" == digestName) NISTObjectIdentifiers.id_sha512 else if ("SHAKE128" == digestName) NISTObjectIdentifiers.id_shake128 else if ("SHAKE256" == digestName) NISTObjectIdentifiers.id_shake256 else throw IllegalArgumentException(
                "unrecognized digest: ".plus(
                    digestName
                )
            )
        }

        fun requireSegment(key: Any?): kotlinx.coroutines.internal.Segment<*> {
            // CLOSED marks a missing segment; any other value that is not a Segment, null
            // included, fails the cast.
            if (key === kotlinx.coroutines.internal.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            } else {
                return key as kotlinx.coroutines.internal.Segment<*>

            }
        }

        fun isMissingSegment(key: Any?): Boolean {
            return key === kotlinx.coroutines.internal.CLOSED
        }


        fun injectPremiumInsightsBottomSheet(instance: PremiumInsightsBottomSheetDialogFragment) {

        }

        /**
         * Each inject method stores one dependency in a field of the given fragment and returns,
         * with no check on the value or the fragment's state.
         */
        fun injectEvvaRixDetailsHelper(
            evvaRixDetailsFragment: EvvaRixDetailsFragment,
            helper: ActivityIntents
        ) {
            evvaRixDetailsFragment.helper = helper
        }

        fun injectEvvaRixDetailsConnectivityObserver(
            evvaRixDetailsFragment: EvvaRixDetailsFragment,
            connectivityObserver: ConnectivityNetworkMonitor
        ) {
            evvaRixDetailsFragment.connectivityObserver = connectivityObserver
        }

        fun injectGoRestInterface(instance: Any?, goRestInterface: SoltatorGoRestInterface) {
            // The Any? parameter is cast, so passing null or an object of another type throws.
            var mWineClubTasteProfileFragment: WineClubTasteProfileFragment =
                instance as WineClubTasteProfileFragment
            mWineClubTasteProfileFragment.api = goRestInterface
        }

        fun injectShoppingCartEmptyCartHelper(
            instance: ShoppingCartEmptyFragment,
            cartHelper: ActivityIntents
        ) {
            var mShoppingCartEmptyFragment: ShoppingCartEmptyFragment =
                instance as ShoppingCartEmptyFragment
            mShoppingCartEmptyFragment.cartHelper = cartHelper
        }

        fun injectPremiumInsightsTracker(
            instance: PremiumInsightsBottomSheetDialogFragment,
            tracker: AnalyticsTracker
        ) {
            instance.tracker = tracker
        }

        fun injectPremiumInsightsHelper(
            instance: PremiumInsightsBottomSheetDialogFragment,
            helper: AnalysisLogger
        ) {
            var mPremiumInsightsBottomSheetDialogFragment: PremiumInsightsBottomSheetDialogFragment =
                instance as PremiumInsightsBottomSheetDialogFragment
            mPremiumInsightsBottomSheetDialogFragment.helper = helper
        }

        fun injectReactionsReasonDaoSession(instance: ReactionsReasonBottomSheetDialogFragment, daoSession: DaoSession) {
            var mReactionsReasonBottomSheetDialogFragment: ReactionsReasonBottomSheetDialogFragment =
                instance as ReactionsReasonBottomSheetDialogFragment
            mReactionsReasonBottomSheetDialogFragment.daoSession = daoSession
        }

        fun injectReactionsReasonTracker(instance: ReactionsReasonBottomSheetDialogFragment, tracker: AnalyticsTracker) {
            var mReactionsReasonBottomSheetDialogFragment: ReactionsReasonBottomSheetDialogFragment =
                instance as ReactionsReasonBottomSheetDialogFragment
            mReactionsReasonBottomSheetDialogFragment.tracker = tracker
        }

        fun injectSisuBaseSharedPreferences(instance: SisuBaseFragment, sharedPreferences: SharedPreferences) {
            var mSisuBaseFragment: SisuBaseFragment = instance as SisuBaseFragment
            mSisuBaseFragment.sharedPreferences = sharedPreferences

        }

        fun injectSisuBaseTracker(instance: SisuBaseFragment, tracker: AnalyticsTracker) {
            var mSisuBaseFragment: SisuBaseFragment = instance as SisuBaseFragment
            mSisuBaseFragment.tracker = tracker
        }

        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            // Identical references, including two nulls, compare as 0; otherwise null sorts before
            // any value.
            return if (a === b) 0 else if (a == null) -1 else if (b == null) 1 else a.compareTo(b)
        }

        fun maxComparable(
            a: Comparable<Any?>,
            b: Comparable<Any?>,
        ): Comparable<Any?> {
            // On a tie, a is returned.
            return if (a.compareTo(b) < 0) b else a
        }

        fun anyOf(vararg predicates: kotlin.jvm.functions.Function1<Any?, Boolean>): wr.j_2 {
            // An empty vararg throws IllegalArgumentException with the same message Kotlin's
            // require uses; otherwise the array and the constant 2 go to wr.j_2.
            if (!(predicates.isEmpty())) {
                return wr.j_2(predicates, 2)
            }
            throw java.lang.IllegalArgumentException("Failed requirement.")
        }

        fun titleCaseChar(char: Char): String {
            // uppercase can return more than one char, as with ß giving SS; the tail is then
            // lowercased, giving Ss.
            var result: String = char.toString().uppercase(Locale.ROOT)
            if (result.length > 1) {
                // ŉ keeps its full uppercase form unchanged.
                if (char != 'ŉ') {
                    val first = result.get(0)
                    val substring = result.substring(1)
                    result = first + substring.lowercase(Locale.ROOT)
                }
            } else {
                // A one-char uppercase result falls back to Character.toTitleCase, which differs
                // for digraphs: ǆ gives ǅ rather than Ǆ.
                result = Character.toTitleCase(char).toString()
            }
            return result
        }

        // Falls back to a lazily created, process-wide loader when the local provides none.
        @OptIn(androidx.compose.runtime.InternalComposeApi::class)
        fun resolveImageLoader(local: androidx.compose.runtime.CompositionLocal<coil.ImageLoader?>, composer: androidx.compose.runtime.Composer): coil.ImageLoader {
            // A loader supplied through the composition local takes priority; LocalContext is read
            // only when that loader is absent.
            var image: coil.ImageLoader? = composer.consume(local)
            if (image == null) {
                val context = composer.consume(androidx.compose.ui.platform.LocalContext)
                image = coil.Coil.imageLoader
                if (image == null) {
                    // The value is read again under the lock on Coil, so two callers racing here
                    // don't both create and store a loader.
                    synchronized(coil.Coil) {
                        image = coil.Coil.imageLoader
                        if (image == null) {
                            val applicationContext = context.applicationContext
                            val factory: coil.ImageLoaderFactory? = applicationContext as? coil.ImageLoaderFactory
                            // An Application that implements ImageLoaderFactory supplies the
                            // loader; otherwise one is built from the composition's context.
                            // Either way it is stored in Coil.imageLoader for later calls.
                            image = if (factory != null) factory.newImageLoader() else coil.ImageLoader(context)
                            coil.Coil.imageLoader = image
                        }
                    }
                }
            }
            return image as coil.ImageLoader
        }

    }

    /**
     * Both we.k_2 overrides ignore their arguments and return false.
     */
    override fun a(task: OneoffTask?): Boolean {
        return false
    }

    override fun b(name: ComponentName?, tag: String?): Boolean {
        return false
    }

}
