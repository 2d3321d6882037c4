/*
 * Singleton that gathers unrelated helpers: size rounding, level-gated logging, band cropping of
 * bitmaps, binary searches over sorted arrays, Compose font creation and one-time app-wide setup,
 * plus fixed-result implementations of the interfaces it extends. The logging methods all read
 * logLevel, which setLogLevel can change at any time. init is guarded by a flag in initState, so
 * its registrations happen only on the first call that passes the null check.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package camera.repository

import aa.p_2
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import kotlinx.coroutines.internal.Symbol
import app.events.DeviceUiMode
import app.flags.FlagValueSupplier
import app.flags.ArgumentChecks
import com.google.android.gms.internal.measurement.zzpd
import app.api2.BitmapProcessor
import graphics.ColorSpaceHelper
import com.google.android.exoplayer2.FormatHolder
import com.google.android.exoplayer2.source.SampleStream
import com.google.android.exoplayer2.decoder.DecoderInputBuffer
import app.dimens.Dimens
import kotlin.math.floor

internal object ImageUtils:BitmapProcessor, da.b_2, FlagValueSupplier,SampleStream{
    @JvmStatic
    fun roundUpSize8(value: Int): Int {
        // Scales by 8, raises the result to the first value (1 shl n) - 12, with n counting up
        // from 4, that is at least as big, then divides back; value 1 gives 8, which skips 4 and
        // rounds to 20, returning 2.
        var numValue = value * 8
        var roundUp = 4
        while (roundUp < 32) {
            val roundValue = (1 shl roundUp) - 12
            if (numValue <= roundValue) {
                numValue = roundValue
                break
            }
            ++roundUp
        }
        return numValue / 8
    }



    fun setLogLevel(level: Int) {
        logLevel = level
    }


    /**
     * The default of 5 equals WARN, so warnings and errors are both logged; any level above 6
     * silences all three logging methods.
     */
    private var logLevel = 5

    private const val ERROR = 6

    private const val WARN = 5
    fun logWarning(tag: String, message: String) {
        if (logLevel <= WARN) {
            Log.w(tag, message)
        }
    }

    fun logError(tag: String, message: String) {
        if (logLevel <= ERROR) {
            Log.e(tag, message)
        }
    }

    fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable?) {
        if (logLevel <= ERROR) {
            Log.e(tag, message, throwable)
        }
    }

    const val MIN_SIZE_A = 9

    const val MIN_SIZE_B = 6

    const val MAX_SIZE_A = 10

    const val MAX_SIZE_B = 5

    const val MAX_SIZE_C = 15

    override fun process(dstRank: Bitmap): Bitmap {
        var bitmap = dstRank!!
        // Keeps a full-width horizontal band: the top edge sits at height times ratioSmall and the
        // bottom edge at height minus height times ratioMedium.
        val marginTop = bitmap.height * Dimens.ratioSmall
        val marginBottom = bitmap.height - bitmap.height * Dimens.ratioMedium
        val cropRect = RectF(0.0f, marginTop, bitmap.width.toFloat(), marginBottom)
        val sdkInt = Build.VERSION.SDK_INT

        // On API 29 and later the colour space is set before the crop and again after it, because
        // the cropped result may be a different bitmap object.
        if (sdkInt >= 29) {
            ColorSpaceHelper.setColorSpace(
                bitmap,
                ColorSpace.Named.SRGB
            )
        }
        // Keep the crop rectangle inside the bitmap
        val top = if (cropRect.top < 0.0f) 0.0f else cropRect.top
        val left = if (cropRect.left < 0.0f) 0.0f else cropRect.left
        val bottom = if (cropRect.bottom > bitmap.height) bitmap.height.toFloat() else cropRect.bottom
        val right = if (cropRect.right > bitmap.width) bitmap.width.toFloat() else cropRect.right
        val clampedBottom = if (bottom - top > bitmap.height) bitmap.height.toFloat() else bottom
        val clampedRight = if (right - left > bitmap.width) bitmap.width.toFloat() else right
        val height = clampedBottom - top
        val width = clampedRight - left

        // A recycled bitmap is not cropped and is returned as passed; floor truncates the float
        // edges to whole pixels.
        if (!bitmap.isRecycled) {
            bitmap = Bitmap.createBitmap(
                bitmap,
                floor(left).toInt(),
                floor(top).toInt(),
                floor(width).toInt(),
                floor(height).toInt(),
                null,
                false
            )
        }
        if (sdkInt >= 29) {
            ColorSpaceHelper.setColorSpace(bitmap, ColorSpace.Named.SRGB)
        }
        return bitmap
    }


    override fun get(): Any {
        return zzpd.zzd()
    }

    val FALSE_CONDITION: Symbol = Symbol("CONDITION_FALSE")

    val EMPTY_INTS: IntArray = IntArray(0)

    val EMPTY_LONGS: LongArray = LongArray(0)

    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

    /**
     * Wraps the Compose Font factory; style is passed straight to FontStyle, and the defaults give
     * normal weight and style 0.
     */
    @JvmStatic
    fun createFont(resId: Int, weight: androidx.compose.ui.text.font.FontWeight = androidx.compose.ui.text.font.FontWeight.Normal, style: Int = 0): androidx.compose.ui.text.font.Font {
        return androidx.compose.ui.text.font.Font(resId, weight, androidx.compose.ui.text.font.FontStyle(style))
    }

    fun roundUpSize4(needed: Int): Int {
        // Same rounding as roundUpSize8 with a factor of 4; needed 3 becomes 12, passes 4, rounds
        // up to 20 and returns 5.
        var needed = needed * 4
        for (i in 4 until 32) {
            val targetSize = (1 shl i) - 12
            if (needed <= targetSize) {
                needed = targetSize
                break
            }
        }
        return needed / 4
    }

    /**
    Binary search over the first currentSize ids; returns the index, or the inverted insertion point.**/
    fun binarySearchInt(currentSize: Int, id: Int ,trackIds: IntArray):Int{
        // Only indices below currentSize are searched, and they must be in ascending order. With
        // ids [2, 5, 9], size 3 and id 7, the search narrows to start 2 and returns inv(2) = -3,
        // which callers turn back into the insertion point with inv.
        var start = 0
        var end = currentSize - 1
        while (start <= end) {
            // ushr keeps the midpoint non-negative even if start + end overflows Int.
            val mid = (start + end) ushr 1
            val midVal: Int = trackIds[mid]
            if (midVal < id) {
                start = mid + 1
            } else if (midVal > id) {
                end = mid - 1
            } else {
                return mid // key found
            }
        }
        return (start).inv()
    }

    fun binarySearchLong(size: Int, key: Long, a: LongArray): Int {
        // Long version of binarySearchInt; size 0 skips the loop and returns inv(0) = -1.
        var start = 0
        var end = size - 1

        while (start <= end) {
            val mid = (start + end) ushr 1
            val midVal: Long = a[mid]

            if (midVal < key) {
                start = mid + 1
            } else if (midVal > key)
                end = mid - 1
            else {
                return mid
            }
        }
        return (start).inv()
    }


    fun appendSeparator(addition: String, repr: StringBuilder) {
        // Joins parts with '+' and no leading separator; appending "a" then "b" yields "a+b".
        if (repr.isNotEmpty()) {
            repr.append('+')
        }
        repr.append(addition)
    }



    // Runs only once; later calls are ignored
    fun init(context: Context) {
        val state = initState
        val applicationContext = context.applicationContext
        // The null check runs on every call, before the once-only guard.
        ArgumentChecks.checkNotNull(applicationContext, "Application Context cannot be null")
        if (!state.a) {
            // The flag is set before any registration, so if a step below throws, later calls will
            // not retry the setup.
            state.a = true
            val registry = ok.j_2.b()
            val appUpdateState = com.google.android.play.core.appupdate.c_2()
            val handler = Handler()
            registry.d = nk.b_2(handler, applicationContext, appUpdateState, registry)
            val lifecycleCallbacks = ok.b_2.e
            // Activity lifecycle callbacks can only be registered on an Application, so a
            // non-Application context skips both registrations.
            val isApplication = applicationContext is Application
            if (isApplication) {
                (applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
            // The nullable casts store null when a system service is unavailable instead of
            // throwing.
            DeviceUiMode.uiModeManager = applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
            rk.a_2.c = applicationContext.resources.displayMetrics.density
            rk.a_2.a = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
            // Registers a receiver for the HDMI audio plug broadcast on the application context.
            applicationContext.registerReceiver(rk.b_2(), filter)
            ok.g_2.b.a = applicationContext.applicationContext
            val tracker = ok.a_2.f
            if (!tracker.c) {
                val observer = tracker.d
                if (isApplication) {
                    (applicationContext as Application).registerActivityLifecycleCallbacks(observer)
                }
                observer.d = tracker
                observer.b = true
                observer.c = observer.a()
                observer.b(observer.c)
                tracker.e = observer.c
                tracker.c = true
            }
        }
    }
    val initState = lk.b_2()


    override fun b(name: String?, value: p_2?) {

    }

    override fun readData(
        holder: FormatHolder,
        decoderInputBuffer: DecoderInputBuffer,
        i: Int
    ): Int {
        // Ignores holder and index; every read sets flag 4 on the buffer and returns -4, while
        // isReady always reports true and skipData skips nothing.
        decoderInputBuffer.setFlags(4)
        return -4
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun maybeThrowError() {
    }

    override fun skipData(l: Long): Int {
        return 0
    }

    override fun get(name: String?): p_2? {
        return null
    }

    override fun release() {}
}
