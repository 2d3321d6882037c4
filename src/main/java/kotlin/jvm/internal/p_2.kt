/*
 * Collects unrelated static helpers on one class that also acts as a map factory, a value provider
 * and a Retrofit callback. Most companion methods assign a dependency to a field of an activity,
 * fragment or dialog. They either cast a generic holder to its concrete type or assert non-null
 * with !!, so a wrong type or a null fails at injection time rather than later. The color helpers
 * convert between CIELAB lightness, XYZ and sRGB through the shared whitePoint and clampToByte,
 * and setInterpolatedProperty uses clampToByte to pack interpolated channels into ARGB for
 * reflective view setters. saveWineBackend writes a backend wine and its related rows through the
 * DAO layer, filling gaps from the stored row before replacing it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package kotlin.jvm.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.api.PremiumUtils
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CancelFutureOnCancel
import com.nimbusds.jose.shaded.ow2asm.MethodVisitor
import com.nimbusds.jose.shaded.ow2asm.Type
import android.graphics.PointF
import cache.CacheKey
import app.callbacks2.EngagementCardActivity
import app.callbacks2.RestHolder
import camera.repository.CameraTrackerRepository
import androidx.core.graphics.ColorUtils
import com.google.android.gms.internal.measurement.zzow
import com.soltator.activities.BaseShoppingCartIconFragmentActivity
import com.soltator.activities.HomeActivity3
import com.soltator.activities.StoriesActivity
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.FoodToWine
import com.soltator.databasemanager.vivinomodels.GrapeToWine
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.dialogfragments.WineListShowAllFiltersBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment
import com.soltator.helpers.AdDemandController
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.InterstitialAdManager
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RangeStateHolder
import com.soltator.helpers.RegionRepository
import com.soltator.elbevik.OrderHistoryEmptyFragment
import com.soltator.restmanager.vivinomodels.WineBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.workers.MarkScanAsSpamWorker
import database.DatabaseHelper
import androidx.constraintlayout.motion.widget.Debug
import factories.MapFactory
import app.flags.ValueProvider
import app.locationpicker.LocationPickerFragment2
import app.rating.Navigator
import app.network.NetworkUtils
import kotlin.internal.IMPLEMENTATIONS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ScheduledFuture

/**
 * Holds no instance state, so instance and defaultInstance behave the same for every interface
 * method below.
 */
class p_2 : MapFactory, ValueProvider<Any>, Callback<Any> {

    companion object {
        @JvmField
        var version = 2

        /**
         * This is a separate object from defaultInstance, so identity comparisons between the two
         * are false.
         */
        @JvmField
        val instance: p_2 = p_2()

        /**
         * Row-major 3x3 matrix: each row weights the three input components into one output
         * component.
         */
        @JvmField
        val rgbToLms: Array<FloatArray> = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val lmsToRgb: Array<FloatArray> = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        /**
         * lightnessToArgb scales X, Y and Z by these values; Y at 100 keeps results on the 0..100
         * scale that ColorUtils.XYZToColor expects.
         */
        @JvmField
        val whitePoint: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

        /**
         * The middle row sums to 1.0 (0.2126 + 0.7152 + 0.0722), so three equal inputs of v give a
         * second output of v; for example, (1, 1, 1) gives 1.
         */
        @JvmField
        val rgbToXyz: Array<FloatArray> = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        @JvmField
        val defaultInstance: p_2 = p_2()

        @JvmStatic
        fun buildCacheKey(key: CacheKey): Long? {
            // Nulls become the literal UNKNOWN and a null id becomes 0, so a key with all fields
            // null formats the same as one whose fields are literally UNKNOWN with id 0. For
            // example, first a, second b and id 7 give a:b:UNKNOWN:UNKNOWN:7.
            val str = String.format(
                "%s:%s:%s:%s:%d",
                *arrayOf<Any>(
                    key.first ?: "UNKNOWN",
                    key.second ?: "UNKNOWN",
                    key.third ?: "UNKNOWN",
                    key.fourth ?: "UNKNOWN",
                    key.id ?: 0L
                )
            )
            return PremiumUtils.hash32(str.length, 0, str)
        }

        /**
         * The cast throws ClassCastException unless holder is an EngagementCardActivity; a null
         * api is stored as is.
         */
        @JvmStatic
        fun injectRestInterface(holder: RestHolder, vgri: SoltatorGoRestInterface?) {
            (holder as EngagementCardActivity).api = vgri
        }

        @JvmStatic
        fun injectStoriesActivityP(
            activity: StoriesActivity, billingManager: PremiumBillingManager?
        ) {
            // Stores the manager as given, with no null check.
            activity.billingManager = billingManager
        }

        /**
         * target must be a LocationPickerFragment2, otherwise the cast throws (a null target
         * included); the tracker lands in its pickupState field.
         */
        @JvmStatic
        fun injectCommentE(target: Any?, tracker: AnalyticsTracker?) {
            (target as LocationPickerFragment2).pickupState = tracker
        }

        /**
         * Bounds any Int to 0..255: -5 gives 0, 300 gives 255 and 128 stays 128. The callers below
         * shift the result into ARGB, so without this an out-of-range channel would spill into its
         * neighbour's bits.
         */
        @JvmStatic
        fun clampToByte(color: Int): Int {
            return Math.min(
                255,
                Math.max(
                    0,
                    color
                )
            )
        }

        @JvmStatic
        fun injectSmartCameraQ(
            fragment: SmartCameraFragment,
            cameraTrackerRepository: CameraTrackerRepository?
        ) {
            // The !! throws NullPointerException if the repository is null, so a missing
            // dependency fails here rather than on first use.
            fragment.cameraTrackerRepository = cameraTrackerRepository!!
        }

        @JvmStatic
        fun injectReactionsSession(
            fragment: ReactionsBottomSheetDialogFragment,
            session: DaoSession?
        ) {
            // Same non-null assertion as the other fragment injectors: a null session throws
            // immediately.
            fragment.daoSession = session!!
        }

        @JvmStatic
        fun injectWineListFilterT(
            bottomSheet: WineListShowAllFiltersBottomSheetDialogFragment,
            tracker: AnalyticsTracker?
        ) {
            bottomSheet.tracker = tracker!!
        }

        @JvmStatic
        fun stackTraceToString(t: Exception): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            // Writes the trace, with any causes printStackTrace includes, into the StringWriter
            // instead of standard error.
            t.printStackTrace(pw)
            // The flush comes before reading so any text still buffered in the PrintWriter reaches
            // the StringWriter.
            pw.flush()
            val stackTrace: String = sw.toString()
            return stackTrace
        }

        /**
         * The cast fails unless holder is an EngagementCardActivity; this sets the same holder
         * type as injectRestInterface.
         */
        @JvmStatic
        fun injectSessionU(holder: RestHolder, session: DaoSession?) {
            (holder as EngagementCardActivity).daoSession = session
        }

        /**
         * holder must be a HomeActivity3; a null manager is stored without complaint.
         */
        @JvmStatic
        fun injectActivityE2(
            holder: RestHolder,
            interstitialAdManager: InterstitialAdManager?
        ) {
            (holder as HomeActivity3).interstitialAdManager = interstitialAdManager
        }

        @JvmStatic
        fun injectReactionsV(fragment: ReactionsBottomSheetDialogFragment, tracker: AnalyticsTracker?) {
            fragment.tracker = tracker!!
        }

        /**
         * Calls the view's public setter named "set" plus the attribute name, passing the values in
         * to. The ordinal of the attribute type picks the argument type; any ordinal outside 0..6 does
         * nothing.
         */
        @JvmStatic
        fun setInterpolatedProperty(attribute: androidx.constraintlayout.widget.ConstraintAttribute, view: View, to: FloatArray) {
            val cls: Class<out View?> = view.javaClass
            // The attribute name is appended unchanged, so an attribute named BackgroundColor
            // looks up setBackgroundColor.
            val name = "set" + attribute.name
            try {
                // Branches on the enum ordinal, so reordering the attribute type enum changes
                // which branch runs for a given attribute.
                when (attribute.type.ordinal) {
                    0 -> {
                        // The conversion truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
                        cls.getMethod(name, *arrayOf(Integer.TYPE))
                            .invoke(view, *arrayOf<Any>(to[0].toInt()))
                    }

                    1 -> {
                        cls.getMethod(name, *arrayOf(java.lang.Float.TYPE))
                            .invoke(view, *arrayOf<Any>(to[0]))
                    }

                    2 -> {
                        val method: Method = cls.getMethod(name, Integer.TYPE)
                        // Channels arrive linear and are raised to 1/2.2 before scaling: 0.5 gives
                        // about 0.73, and times 255 that is about 186. The to array needs at least
                        // four values in this case and the next.
                        val red = clampToByte((Math.pow(to[0].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val green = clampToByte((Math.pow(to[1].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val blue = clampToByte((Math.pow(to[2].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        // Alpha gets no gamma step: 1.0 gives 255 and 0.5 gives 127.
                        val alpha = clampToByte((to[3] * 255.0f).toInt())
                        // Packs alpha<<24 | red<<16 | green<<8 | blue, so channels of 186 with
                        // alpha 255 give 0xFFBABABA.
                        method.invoke(view, (red shl 16) or (alpha shl 24) or (green shl 8) or blue)
                    }

                    3 -> {
                        // Uses the same channel math as the integer color case, but wraps the
                        // packed color in a new ColorDrawable for a Drawable-typed setter.
                        val method: Method = cls.getMethod(name, Drawable::class.java)
                        val red = clampToByte((Math.pow(to[0].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val green = clampToByte((Math.pow(to[1].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val blue = clampToByte((Math.pow(to[2].toDouble(), 1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val argb = (red shl 16) or (clampToByte((to[3] * 255.0f).toInt()) shl 24) or (green shl 8) or blue
                        val drawable = ColorDrawable()
                        drawable.color = argb
                        method.invoke(view, drawable)
                    }

                    // This RuntimeException is none of the caught types below, so it propagates to
                    // the caller.
                    4 -> throw RuntimeException("unable to interpolate strings " + attribute.name)
                    // Booleans are thresholded: values above 0.5 give true, and 0.5 itself gives
                    // false.
                    5 -> cls.getMethod(name, *arrayOf(java.lang.Boolean.TYPE))
                        .invoke(view, *arrayOf<Any>(java.lang.Boolean.valueOf(to[0] > 0.5f)))

                    6 -> cls.getMethod(name, *arrayOf(java.lang.Float.TYPE))
                        .invoke(view, *arrayOf<Any>(to[0]))
                }
            } catch (e: NoSuchMethodException) {
                // A missing setter is logged and swallowed, so the view keeps its previous value
                // and the caller carries on.
                Log.e(
                    "CustomSupport",
                    "no method ".toString() + name + " on View \"" + Debug.getName(view) + "\""
                )
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Log.e(
                    "CustomSupport",
                    "cannot access method ".toString() + name + " on View \"" + Debug.getName(view) + "\""
                )
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the setter itself are only printed, with no
                // CustomSupport log entry.
                e.printStackTrace()
            }
        }

        /**
         * holder must be a HomeActivity3, like the other HomeActivity3 injectors; null is
         * accepted.
         */
        @JvmStatic
        fun injectActivityC2(
            holder: RestHolder,
            adDemandController: AdDemandController?
        ) {
            (holder as HomeActivity3).adDemandController = adDemandController
        }

        @JvmStatic
        fun injectSmartCameraH(fragment: SmartCameraFragment, billingManager: PremiumBillingManager?) {
            // The manager is stored in the billingHelper field, and a null manager throws at the
            // !!.
            fragment.billingHelper = billingManager!!
        }

        @JvmStatic
        fun injectAddDrinkingWindowT(
            fragment: AddDrinkingWindowDialogFragment,
            kvs: KeyValueStore?
        ) {
            // Like the two injectors after it, this throws NullPointerException on a null
            // argument.
            fragment.kvs = kvs!!
        }

        @JvmStatic
        fun injectAddDrinkingWindowS(
            fragment: AddDrinkingWindowDialogFragment,
            billingManager: PremiumBillingManager?
        ) {
            fragment.billingHelper = billingManager!!
        }

        @JvmStatic
        fun injectAddDrinkingWindowU(
            fragment: AddDrinkingWindowDialogFragment,
            tracker: AnalyticsTracker?
        ) {
            fragment.tracker = tracker!!
        }

        @JvmStatic
        fun injectWineListU(fragment: WineListShowAllFiltersBottomSheetDialogFragment, u: KeyValueStore?) {
            fragment.keyValueStore = u!!
        }

        @JvmStatic
        fun injectActivityB0(
            activity: BaseShoppingCartIconFragmentActivity,
            rangeStateHolder: RangeStateHolder?
        ) {
            // The range state holder is stored in the activity's cartBadge field, and null is
            // accepted.
            activity.cartBadge = rangeStateHolder
        }

        @JvmStatic
        fun injectActivityD2(
            holder: RestHolder,
            premiumBillingManager: PremiumBillingManager?
        ) {
            (holder as HomeActivity3).premiumBillingManager = premiumBillingManager
        }

        @JvmStatic
        fun injectSmartCameraI(fragment: SmartCameraFragment, keyValueStore: KeyValueStore?) {
            fragment.keyValueStore = keyValueStore!!
        }

        @JvmStatic
        fun injectCreatePasswordS(
            fragment: CreateNewPasswordDialogFragment,
            navigator: Navigator?
        ) {
            // A null navigator throws at the !!, before the dialog is shown.
            fragment.navigator = navigator!!
        }

        @JvmStatic
        fun injectReactionsPrefs(fragment: ReactionsBottomSheetDialogFragment, u: SharedPreferences?) {
            fragment.prefs = u!!
        }

        @JvmStatic
        fun injectSmartCameraG(fragment: SmartCameraFragment, analysis: AnalysisLogger?) {
            fragment.analysis = analysis!!
        }

        @JvmStatic
        fun injectOrderHistoryQ(fragment: OrderHistoryEmptyFragment, tracker: AnalyticsTracker?) {
            // Unlike most injectors here there is no !!, so a null tracker is stored.
            fragment.tracker = tracker
        }

        @JvmStatic
        fun injectCreatePasswordR(
            fragment: CreateNewPasswordDialogFragment,
            tracker: AnalyticsTracker?
        ) {
            fragment.tracker = tracker!!
        }

        /**
         * Converts a lightness value (L*) from CIELAB color space to an Android color (ARGB).
         * Conversion is based on the D65 white point.
         */
        @JvmStatic
        fun lightnessToArgb(lightness: Float): Int {
            // Inputs at the ends short-circuit: L* below 1 returns black and above 99 returns
            // white, so the formulas only see 1..99.
            if (lightness < 1f) return Color.BLACK
            if (lightness > 99f) return Color.WHITE

            // All three components start from the same f = (L* + 16) / 116, which yields a neutral
            // gray; L* = 50 gives f ≈ 0.569.
            val y = (lightness + 16) / 116f
            val x = y
            val z = y

            // Y splits on L* > 8, while X and Z split on f³ against the threshold. For L* = 50 all
            // three take the cube branch, f³ ≈ 0.1842.
            val y2 = if (lightness > 8f) y * y * y else lightness / 903.2963f
            val x2 = if (x * x * x > 0.008856452f) x * x * x else (x * 116f - 16) / 903.2963f
            val z2 = if (z * z * z > 0.008856452f) z * z * z else (z * 116f - 16) / 903.2963f

            // Scaling by whitePoint gives X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06 for L* = 50, which
            // converts to a gray of about 119 per sRGB channel.
            val xPoint = x2 * whitePoint[0]
            val yPoint = y2 * whitePoint[1]
            val zPoint = z2 * whitePoint[2]

            return ColorUtils.XYZToColor(xPoint.toDouble(), yPoint.toDouble(), zPoint.toDouble())
        }

        /**
         * Returns the relative luminance Y (0-100) of a color with L* = 50.
         */
        @JvmStatic
        fun midGrayLuminance(): Float {
            val labMidGrayLightness = 50f // L* = 50%
            // (50 + 16) / 116 ≈ 0.569, which cubed is ≈ 0.1842 and times 100 is ≈ 18.42. This
            // matches the Y that lightnessToArgb computes for L* = 50.
            val fy = (labMidGrayLightness + 16.0) / 116.0
            return Math.pow(fy, 3.0).toFloat() * 100f
        }

        /** The web address of a Twitter user's profile, e.g. "jack" gives https://twitter.com/jack. */
        @JvmStatic
        fun k(screenName: String?): String = "https://twitter.com/" + (screenName ?: "")

        @JvmStatic
        fun isTweakOnStrict(config: AnalysisLogger, tweak: ConfigKey): Boolean {
            // A missing value becomes empty and so returns false. Only on, in any letter case,
            // returns true: ON gives true and yes gives false.
            return "on" == config.getValue(tweak.toString()).orEmpty().lowercase(Locale.ROOT)
        }

        @JvmStatic
        fun isTweakEnabled(config: AnalysisLogger, tweak: ConfigKey): Boolean {
            // A missing value defaults to on. The test reduces to the value not being off, so yes,
            // 1 or an empty string all count as enabled, and only off in any case disables.
            val str = (config.getValue(tweak.toString()) ?: "on").lowercase(Locale.ROOT)
            val enabled = "on" == str || "off" != str
            return enabled
        }

        @JvmStatic
        fun getterName(str: String): String {
            // Builds get plus the input with its first letter capitalized, so name gives getName.
            val charArray = str.toCharArray()
            val chars = CharArray(charArray.size + 3)
            chars[0] = 'g'
            chars[1] = 'e'
            chars[2] = 't'
            // Only ASCII a..z is upper-cased, by subtracting 32, so _id gives get_id. An empty
            // string fails at this read with an index error.
            val first = charArray[0].code
            chars[3] = (if (first in 97..122) {
                first - 32
            } else {
                first
            }).toChar()
            // Copies the remaining size - 1 characters after the capitalized first one.
            System.arraycopy(charArray, 1, chars, 4, charArray.size - 1)
            return String(chars)
        }

        @JvmStatic
        fun showUpdateCellarDialog(manager: FragmentManager, vintageId: Long?, userVintageId: Long?) {
            val bottomSheet = UpdateCellarBottomSheetDialogFragment()
            val data = Bundle()
            // Each id goes into the arguments only when non-null, so the dialog must cope with a
            // missing key; with both ids null the bundle is empty.
            userVintageId?.let {
                data.putLong("LOCAL_USER_VINTAGE_ID", userVintageId)
            }
            vintageId?.let {
                data.putLong(
                    "VINTAGE_ID",
                    vintageId.toLong()
                )
            }
            bottomSheet.arguments = data
            // The tag lets the fragment manager find this dialog later by that name.
            bottomSheet.show(manager, "UpdateCellarBottomSheetDialogFragment")
        }

        @JvmStatic
        fun gammaExpand(c: Int): Float {
            // Expects 0..255 and returns linear light on a 0..100 scale. 255 gives 100; 10 gives
            // 10/255 ≈ 0.0392, which is at or below 0.04045, so the linear piece gives ≈ 0.30.
            val r = c / 255f
            return 100f * if (r <= 0.04045f) r / 12.92f else Math.pow(
                ((r + 0.055f) / 1.055f).toDouble(),
                2.4000000953674316
            ).toFloat()
        }

        @JvmStatic
        fun createPointArray(size: Int): Array<PointF> {
            // Each slot gets its own new PointF, and a negative size throws
            // NegativeArraySizeException.
            val pointArray = Array<PointF>(size) { PointF() }
            return pointArray
        }

        @JvmStatic
        fun deleteUserVintage(context: Context?, userVintage: UserVintage) {
            try {
                // The refresh comes first so the label-scan check sees the stored row rather than
                // stale in-memory fields.
                userVintage.refresh()
                if (userVintage.labelScan != null) {
                    // A null context falls back to the application instance, so callers without a
                    // context still enqueue the worker.
                    MarkScanAsSpamWorker.enqueue(context ?: com.soltator.CoreApplication.instance, userVintage.labelScan)
                }
                userVintage.delete()
            } catch (ex: org.greenrobot.greendao.DaoException) {
                // A DAO exception from refresh or delete is only logged, under an empty tag, so
                // callers cannot tell the delete failed. If refresh throws, nothing is enqueued or
                // deleted.
                Log.e("", "deleteWine: $ex")
            }
        }

        /**
         * Steps run in a fixed order: related rows first, then ids copied onto w, then the wine
         * itself. The stored copy is loaded up front so the fallbacks read old values before
         * insertOrReplace overwrites them.
         */
        @JvmStatic
        fun saveWineBackend(w: WineBackend, useByIds: Boolean) {
            // Try to load wine first.
            val dbWine: Wine? = DatabaseHelper.getWineDao2().load(w.getId())

            // Insert all the inherent entities.
            w.grapes?.forEach { grape ->
                val grapeToWine = GrapeToWine(null, grape.getId(), w.getId())
                // Runs only when grapes is non-null, and an empty list inserts nothing; the food
                // links below follow the same rule.
                DatabaseHelper.getDaoSession().getGrapeToWineDao().insertOrReplace(grapeToWine)
            }

            w.foods?.forEach { food ->
                val foodToWine = FoodToWine(null, food.getId(), w.getId())
                DatabaseHelper.getDaoSession().getFoodToWineDao().insertOrReplace(foodToWine)
            }

            // If a full winery is included then save it, otherwise we might already be having one saved in the DB.
            if (w.winery != null) {
                // The winery is saved before its id is copied, so the wine row written at the end
                // points to a stored winery.
                NetworkUtils.saveWinery(w.winery)
                w.setWinery_id(w.winery.getId())
            } else if (dbWine != null && dbWine.getWinery_id() != null) {
                w.setWinery_id(dbWine.getWinery_id())
            }

            // If a full region is included then save it, otherwise we might already be having one saved in the DB.
            if (w.region != null) {
                // If the region save returns null, region_id keeps whatever value w arrived with.
                val r: Region? = RegionRepository.saveRegionLinked(w.region, w, null)
                if (r != null) {
                    w.setRegion_id(r.getId())
                }
            } else if ((dbWine != null) && dbWine.getRegion_id() != null) {
                w.setRegion_id(dbWine.getRegion_id())
            }

            // Save the included vintages that are not stored yet, otherwise the best vintage if it is not stored yet.
            if (w.vintages != null) {
                // Only vintages not yet stored are saved, so a stored vintage is never overwritten
                // here; each new one is linked to this wine first.
                w.vintages.forEach { vb ->
                    val dbVintage = DatabaseHelper.getVintageDao2().load(vb.getId()) as Vintage?
                    if (dbVintage == null) {
                        vb.setWine_id(w.getId())
                        VintageHelper.saveVintageBackend(vb, false)
                    }
                }
            } else if (w.best_vintage != null) {
                // best_vintage is considered only when the vintages list itself is null; an empty
                // list skips it.
                val dbVintage = DatabaseHelper.getVintageDao2().load(w.best_vintage.getId()) as Vintage?
                if (dbVintage == null) {
                    w.best_vintage.setWine_id(w.getId())
                    VintageHelper.saveVintageBackend(w.best_vintage, false)
                }
            }

            // Save the statistics if included.
            w.statistics?.let { stats ->
                stats.setId(w.getId())
                // The statistics row takes the wine's id as its key, so re-saving the wine
                // replaces the previous row.
                DatabaseHelper.getDaoSession().getWineStatisticsDao().insertOrReplace(stats)
            }

            // If image is included we save it, if not we might already have it by id.
            w.image?.let { wineImage ->
                wineImage.variations?.let { variations ->
                    wineImage.setVariation_large(variations.large)
                    // Variation fields are copied onto the image before saving. An image without
                    // variations is neither stored nor linked, and image_id is not carried over
                    // from the stored wine either, because w.image is non-null.
                    wineImage.setVariation_medium(wineImage.variations.medium)
                    wineImage.setVariation_medium_square(wineImage.variations.medium_square)
                    wineImage.setVariation_small_square(wineImage.variations.small_square)
                    DatabaseHelper.getWineImageDao2().insertOrReplace(wineImage)
                    // image_id receives the image's location value.
                    w.setImage_id(wineImage.location)
                }
            }

            // Unless useByIds is set, drop the stored light winery.
            if (!useByIds) {
                // With useByIds false the stored light winery is removed first, so a response
                // without one clears it. With useByIds true an absent light winery leaves the old
                // row.
                DatabaseHelper.getDaoSession().getLightWineryDao().deleteByKey(w.getId())
            }

            // Insert light winery if we have it.
            w.light_winery?.let { light_winery ->
                light_winery.setId(w.getId())
                // Keyed by the wine id, like the statistics and ranking rows.
                DatabaseHelper.getDaoSession().getLightWineryDao().insertOrReplace(w.light_winery)
            }

            // Same for wine ranking.
            w.rank?.let { rank ->
                rank.setId(w.getId())
                DatabaseHelper.getDaoSession().getWineRankingDao().insertOrReplace(rank)
            }

            // In some cases we may get null on something even though we already have that information set within our db.
            dbWine?.let { dbw ->
                if (w.getStyle_id() == null && dbw.getStyle_id() != null) {
                    // Stored values fill in only where the backend sent null; a non-null backend
                    // value always wins.
                    w.setStyle_id(dbw.getStyle_id())
                }

                if (w.image == null && dbw.getImage_id() != null) {
                    w.setImage_id(dbw.getImage_id())
                }

                if (w.getType_id() == null && dbw.getType_id() != null) {
                    w.setType_id(dbw.getType_id())
                }

                // TextUtils.isEmpty also treats an empty backend description as missing, so a
                // stored non-empty one replaces it.
                if (TextUtils.isEmpty(w.getDescription()) && !TextUtils.isEmpty(dbw.getDescription())) {
                    w.setDescription(dbw.getDescription())
                }

                if (w.getNon_vintage() == null && dbw.getNon_vintage() != null) {
                    w.setNon_vintage(dbw.getNon_vintage())
                }

                // The vintage mask is carried over only when the stored one is non-empty.
                if (w.getVintage_mask() == null && dbw.getVintage_mask() != null && !dbw.getVintage_mask().isEmpty()) {
                    w.setVintage_mask(dbw.getVintage_mask())
                }

                if (w.getSweetness_id() == null && dbw.getSweetness_id() != null) {
                    w.setSweetness_id(dbw.getSweetness_id())
                }
            }

            // Finally save the wine.
            DatabaseHelper.getWineDao2().insertOrReplace(w)
            // Ensure that all the relations will be reloaded from database.
            DatabaseHelper.getWineDao2().detach(w)
        }

        @JvmStatic
        fun emitBoxing(emitter: MethodVisitor, item: Type) {
            // Sorts 1 through 8 each get the static valueOf call that boxes the matching primitive
            // on the operand stack. Sort 12 is treated as 10, and sorts without a branch, these
            // two included, emit nothing and leave the value unboxed.
            val t = if (item.sort == 12) 10 else item.sort
            when (t) {
                1 -> {
                    // The final false tells the visitor the owner is a class, not an interface.
                    emitter.visitMethodInsn(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false)
                }

                2 -> {
                    emitter.visitMethodInsn(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;", false)
                }

                3 -> {
                    emitter.visitMethodInsn(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;", false)
                }

                4 -> {
                    emitter.visitMethodInsn(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;", false)
                }

                5 -> {
                    emitter.visitMethodInsn(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)
                }

                6 -> {
                    emitter.visitMethodInsn(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false)
                }

                7 -> {
                    emitter.visitMethodInsn(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false)
                }

                8 -> {
                    emitter.visitMethodInsn(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;", false)
                }
            }// 184 = static call.
        }

        @JvmStatic
        fun addSuppressedException(t: Throwable, e: Throwable) {
            // The identity check avoids adding an exception as suppressed to itself, which
            // Throwable.addSuppressed rejects with IllegalArgumentException.
            if (t !== e) IMPLEMENTATIONS.addSuppressed(t, e)
        }

        @JvmStatic
        fun attachFuture(emitter: CancellableContinuationImpl<*>, future: ScheduledFuture<*>) {
            // Registers a handler built from the future, so cancelling the continuation also
            // reaches the scheduled task.
            emitter.invokeOnCancellationInternal(CancelFutureOnCancel(future))
        }

        @JvmStatic
        fun arrayAsList(items: Array<Any?>): List<Any?> {
            // Returns a list backed by the array, not a copy, so later writes to items show
            // through the list.
            return items.asList()
        }

        @JvmStatic
        fun twitterProfileUrl(screenName: String?): String {
            // Null or empty names become the placeholder twitter_unknown. The doubled percent in
            // the format yields a literal %5E in the result.
            return if (TextUtils.isEmpty(screenName))
                String.format(Locale.US, "https://twitter.com/%s?ref_src=twsrc%%5Etwitterkit", "twitter_unknown")
            else
                String.format(Locale.US, "https://twitter.com/%s?ref_src=twsrc%%5Etwitterkit", screenName)
        }

        @JvmStatic
        fun injectWineListS(fragment: WineListShowAllFiltersBottomSheetDialogFragment) {
        }
    }

    /**
     * Returns a new map on each call, so callers never share one.
     */
    override fun createEmptyMap(): HashMap<Any, Any> {
        return HashMap()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
    }

    override fun onFailure(call: Call<Any>, exception: Throwable) {
        // Failures are logged together with the throwable, under a fixed tag.
        Log.e("ShareWishlistActivity", "error: ", exception)
    }

    override fun provide(): Any {
        // Delegates each call to zzow.zzo() without caching the result.
        return zzow.zzo()
    }
}
