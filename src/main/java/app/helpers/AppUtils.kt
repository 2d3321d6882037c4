/*
 * Holds a set of shared helpers kept as static members of one object. Bit and packing math covers
 * packed Compose sizes, int and float pairs, and branch-free comparisons that feed the URL-safe
 * base64 character mapper. Coroutine helpers yield or combine flows and return either
 * COROUTINE_SUSPENDED or Unit to the caller. Barcode helpers draw a bull's eye, add Reed-Solomon
 * check words and stuff bits. The rest resolves a currency, probes and parses network results,
 * injects dependencies and runs a one-time initialize guarded by activationState.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.helpers

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import app.activation.ActivationState
import app.api.AnalyticsTracker
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.google.zxing.common.reedsolomon.GenericGF
import app.callbacks.ComposeFlagUtils
import app.callbacks2.EngagementCardPopupActivity
import app.callbacks2.RestHolder
import androidx.compose.runtime.Composer
import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import okhttp3.ResponseBody
import app.display.DisplayMetricsHolder
import app.display.HdmiPlugReceiver
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import kotlinx.coroutines.flow.internal.combineInternal
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.ThreadLocalEventLoop
import app.home2.HomeMessageHandler
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.YieldContext
import androidx.compose.ui.layout.ScaleFactor
import app.measurement.ActivityTracker
import com.soltator.helpers.AnalysisLogger
import app.measurement.ContextHolder
import app.measurement.LifecycleStateTracker
import app.model.offer.PriceRangeHelper
import retrofit2.Response
import kotlin.reflect.KClass
import kotlinx.serialization.internal.SerialDescriptorForNullable
import app.sizes.PremiumStoriesEvent
import reporting.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.gms.internal.measurement.zzow
import com.google.gson.Gson
import com.soltator.CoreApplication
import com.soltator.activities.RecommendedFeaturedUsersActivity
import com.soltator.activities.home.HomeActivity
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.fragments.ActivitiesFragment
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RangeStateHolder
import com.soltator.jsonModels.ErrorResponse
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import com.soltator.restmanager.vivinomodels.PriceRange
import com.soltator.retrofit.SoltatorGoRestInterface
import ui.theme.AppColors
import volume.VolumeObserver
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.Collections
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Utility functions.
 */
object AppUtils : ValueProvider<Any> {
    /**
     * Mutable shared slot that starts out null, so every reader has to handle the null case.
     */
    @JvmField var regionSponsorship : RegionSponsorshipBackend? = null

    /**
     * Shared empty int array.
     */
    @JvmField val EMPTY_INTS = IntArray(0)

    /**
     * Tracks whether [initialize] has already run.
     */
    @JvmField val activationState = ActivationState()

    /** An absolute URI the app can open: it has a scheme and, unless it is opaque, a host. */
    @JvmStatic
    fun isValidUri(uri: java.net.URI): Boolean = uri.scheme != null && (uri.isOpaque || !uri.host.isNullOrEmpty())

    /**
     * Scales a packed float size by a packed scale factor.
     */
    @JvmStatic
    fun multiplyComponents(component1: Long, component2: Long): Long {
        // Both operands are decoded from their packed Long form, then multiplied axis by axis. For
        // example, a size of 100x50 scaled by 2 and 0.5 gives 200x25.
        val width = Size(component1).width
        val scaledWidth = ScaleFactor(component2).scaleX * width
        val height = Size(component1).height
        return Size(scaledWidth, ScaleFactor(component2).scaleY * height).packedValue
    }

    /**
     * Creates a pair of any two objects.
     *
     * @param first The first object
     * @param second The second object
     *
     * @return A pair of objects
     */
    @JvmStatic
    fun pairOf(first: Any?, second: Any?): Pair<*, *> {
        return Pair(first, second)
    }

    /**
     * Converts a packed integer size into a packed float size.
     */
    @JvmStatic
    fun packToLong(longValue: Long): Long {
        // The width comes from the high 32 bits as an int. The height is taken by
        // PremiumStoriesEvent.height, and both are then converted to float.
        val upperInt = (longValue shr 32).toInt()
        val lowerInt = PremiumStoriesEvent.height(longValue)
        return Size(upperInt.toFloat(), lowerInt.toFloat()).packedValue
    }

    /** Constant-time foo == bar. */
    @JvmStatic
    fun isEqual(foo: Int, bar: Int): Int {
        val x = foo xor bar
        // When x is 0, both x.inv() and x - 1 are all ones, so the sign bit is set. For any
        // nonzero x, one of the two has a clear sign bit. On an Int the shift count is taken mod
        // 32, so 63 acts as 31 and leaves just the sign bit: 1 for equal, 0 otherwise.
        return x.inv() and (x - 1) ushr 63
    }

    /** Constant-time foo > bar. */
    @JvmStatic
    fun isGreaterThan(foo: Int, bar: Int): Int {
        // The subtraction is done in Long, so it cannot overflow for any two ints. The sign bit is
        // 1 exactly when bar - foo is negative, meaning foo > bar.
        return ((bar.toLong() - foo) ushr 63).toInt()
    }

    /** Constant-time foo < bar. */
    @JvmStatic
    fun isLessThan(foo: Int, bar: Int): Int {
        // Same as isGreaterThan with the operands swapped: the result is 1 exactly when foo - bar
        // is negative.
        return ((foo.toLong() - bar) ushr 63).toInt()
    }

    /**
     * Logs a failed row insert.
     */
    @JvmStatic
    fun logInsertFailure() {
        Log.w("greenDAO", "Could not insert row (executeInsert returned -1)")
    }

    /**
     * Writes the message and the exception's stack trace at warning level under the same tag as
     * logInsertFailure.
     */
    @JvmStatic
    fun logWarning(s: String?, ex: Exception) {
        Log.w("greenDAO", s, ex)
    }

    /**
     * Yields the thread of the given continuation, dispatching it again or running
     * pending unconfined tasks; returns the suspended marker or the unit value.
     */
    @JvmStatic
    fun yieldNow(continuation: Continuation<Unit>): Any? {
        val context = continuation.context
        // Throws at once if the coroutine's Job is already cancelled, before any dispatch is
        // attempted.
        context.ensureActive()
        val intercepted = continuation.intercepted()
        val dispatched = intercepted as? DispatchedContinuation<Unit>
        val result: Any?
        if (dispatched == null) {
            result = Unit
        } else {
            val dispatcher = dispatched.dispatcher
            var suspended = true
            // For a dispatcher that needs dispatching, the continuation is handed back to that
            // dispatcher to resume later, and the caller suspends.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatched._state = Unit
                dispatched.resumeMode = 1
                dispatcher.dispatch(context, dispatched)
                result = COROUTINE_SUSPENDED
            } else {
                // The YieldContext marker lets a dispatcher report that it behaves as unconfined,
                // which the code checks right after dispatching.
                val yieldMarker = YieldContext()
                val yieldContext = context.plus(yieldMarker)
                dispatched._state = Unit
                dispatched.resumeMode = 1
                dispatcher.dispatch(yieldContext, dispatched)
                // If the marker flag is unset, the dispatcher accepted the continuation for a
                // later resume, so the caller suspends.
                if (yieldMarker.dispatcherWasUnconfined) {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // An empty unconfined queue means there is nothing to give way to, so the call
                    // finishes without suspending.
                    if (!eventLoop.isUnconfinedQueueEmpty) {
                        // When an unconfined loop is already running on this thread, the
                        // continuation is queued into it, and the caller suspends so that loop
                        // resumes it.
                        if (eventLoop.isUnconfinedLoopActive) {
                            dispatched._state = Unit
                            dispatched.resumeMode = 1
                            eventLoop.dispatchUnconfined(dispatched)
                        } else {
                            // With no active loop, this thread runs the continuation itself and
                            // then drains every queued unconfined task. The use count brackets
                            // that work.
                            eventLoop.incrementUseCount(true)
                            try {
                                dispatched.run()
                                while (eventLoop.processUnconfinedEvent()) {
                                }
                            } catch (e: Throwable) {
                                // Failures are passed to handleFatalException. If that also
                                // throws, the use count is decremented before rethrowing, so the
                                // count stays balanced on both paths.
                                try {
                                    dispatched.handleFatalException(e)
                                } catch (fatal: Throwable) {
                                    eventLoop.decrementUseCount(true)
                                    throw fatal
                                }
                            }
                            eventLoop.decrementUseCount(true)
                            suspended = false
                        }
                    } else {
                        suspended = false
                    }
                    result = if (suspended) COROUTINE_SUSPENDED else Unit
                } else {
                    result = COROUTINE_SUSPENDED
                }
            }
        }
        // Any value other than the suspend marker is normalized to Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Creates a [CancellationException] with the given message and cause.
     */
    @JvmStatic
    fun newCancellation(message: String?, cause: Throwable): CancellationException {
        // java.util.concurrent.CancellationException has no constructor that takes a cause, so the
        // cause is attached afterwards. initCause is allowed here because no cause has been set
        // yet.
        val ce = CancellationException(message)
        ce.initCause(cause)
        return ce
    }

    /** Packs two ints into a long, the first in the high 32 bits and the second in the low 32 bits. */
    @JvmStatic
    fun packInts(i1: Int, i2: Int): Long {
        // The mask stops a negative second int from sign-extending over the high half. For
        // example, packInts(1, -1) gives 0x00000001FFFFFFFF.
        return i1.toLong() shl 32 or (i2.toLong() and 0xFFFFFFFFL)
    }

    /** Pack two floats into a long, with each float stored as raw bits */
    @JvmStatic
    fun packFloats(f1: Float, f2: Float): Long {
        // Raw bits keep NaN payloads intact. The low half is masked for the same reason as in
        // packInts.
        val packed = (java.lang.Float.floatToRawIntBits(f1).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(f2).toLong() and 0xFFFFFFFFL)
        val marker = ScaleFactor.Unspecified
        return packed
    }

    @JvmStatic
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun wineTypeColor (wineType: Int, composer: Composer): Long{
        // Every startReplaceGroup has a matching endReplaceGroup inside the same branch, and each
        // branch uses its own outer key. Adding a branch or an early return without its end call
        // would unbalance the composer's group stack.
        composer.startReplaceGroup(-50658750)
        val color = when {
            wineType == WineType.RED.number() -> {
                composer.startReplaceGroup(1358763597)
                composer.startReplaceGroup(1365254309)
                // The theme colors are read from the AppColors.LocalColors composition local. The
                // Color's value is converted to a Long that holds the same bits.
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.red.value.toLong()
                composer.endReplaceGroup()
                value
            }
            wineType == WineType.ROSE.number() -> {
                composer.startReplaceGroup(1358763657)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.rose.value.toLong()
                composer.endReplaceGroup()
                value
            }
            wineType == WineType.WHITE.number() -> {
                composer.startReplaceGroup(1358763719)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.white.value.toLong()
                composer.endReplaceGroup()
                value
            }
            wineType == WineType.SPARKLING.number() -> {
                composer.startReplaceGroup(1358763786)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.sparkling.value.toLong()
                composer.endReplaceGroup()
                value
            }
            wineType == WineType.DESSERT.number() -> {
                composer.startReplaceGroup(1358763855)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.dessert.value.toLong()
                composer.endReplaceGroup()
                value
            }
            wineType == WineType.FORTIFIED.number() -> {
                composer.startReplaceGroup(1358763924)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.fortified.value.toLong()
                composer.endReplaceGroup()
                value
            }
            else -> {
                // Any wine type number not matched above falls back to the white dot color.
                composer.startReplaceGroup(1358763972)
                composer.startReplaceGroup(1365254309)
                val res = composer.consume(AppColors.LocalColors) as AppColors
                composer.endReplaceGroup()
                val value = res.typeDots.white.value.toLong()
                composer.endReplaceGroup()
                value
            }
        }
        composer.endReplaceGroup()
        return color
    }

    /**
     * Activates the measurement components once, using the application context.
     *
     * @param context Any context of the application.
     */
    @JvmStatic
    fun initialize(context: Context) {

        // Everything stored below uses the application context rather than the passed context, so
        // an Activity given here is not held onto.
        val applicationContext = context.applicationContext
        val guard = activationState

        ComposeFlagUtils.checkNotNull(applicationContext, "Application Context cannot be null")

        // The flag is set before any registration takes place, so any later call skips the whole
        // block and nothing is registered twice.
        if (!guard.isActive) {

            guard.isActive = true

            val analysis = AnalysisLogger.getInstance()

            val messageHandler = kotlinx.coroutines.MainScope()

            // Handler() binds to the calling thread's Looper, so initialize has to run on a thread
            // that has one, such as the main thread.
            val handler = Handler()

            analysis.volumeObserver = VolumeObserver(handler, applicationContext, messageHandler, analysis)

            val tracker = ActivityTracker.INSTANCE
            // Activity lifecycle callbacks can only be registered on an Application. For other
            // context types, both registrations below are skipped.
            val isApplication = applicationContext is Application
            if (isApplication) {
                (applicationContext as Application).registerActivityLifecycleCallbacks(tracker)
            }

            // Stores the UI mode service in h_2.b. This value may be null when the service is
            // unavailable.
            kotlin.jvm.internal.h_2.b = applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?

            val previousWindowManager = DisplayMetricsHolder.windowManager
            // The density and the window manager are cached once, at initialization time.
            DisplayMetricsHolder.density = applicationContext.resources.displayMetrics.density
            DisplayMetricsHolder.windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

            val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
            // The receiver is registered for the HDMI audio plug broadcast for as long as the
            // application lives. Nothing here unregisters it.
            applicationContext.registerReceiver(HdmiPlugReceiver(), filter)

            ContextHolder.INSTANCE.context = applicationContext.applicationContext

            val stateTracker = LifecycleStateTracker.INSTANCE
            // The state tracker starts only once, even if its callbacks were already set up by
            // another path.
            if (!stateTracker.started) {
                val callbacks = stateTracker.stateCallbacks
                if (isApplication) {
                    (applicationContext as Application).registerActivityLifecycleCallbacks(callbacks)
                }
                // The listener is attached first, then the active state is computed and announced.
                // That same value is then copied into foreground before started is set.
                callbacks.listener = stateTracker
                callbacks.registered = true
                callbacks.active = callbacks.computeActive()
                callbacks.notifyState(callbacks.active)
                stateTracker.foreground = callbacks.active
                stateTracker.started = true
            }
        }
    }

    /**
     * Runs the combining block for the given flows in a new scope coroutine.
     */
    @JvmStatic
    fun combineFlows(
        continuation: Continuation<Unit>,
        arrayFactory: () -> Array<Any?>?,
        transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
        collector: FlowCollector<Any?>,
        flows: Array<Flow<Any?>>
    ): Any? {
        // The flows are merged through combineInternal on the given collector, which applies
        // transform to each array of latest values.
        val block: suspend () -> Unit = { collector.combineInternal(flows, arrayFactory, transform) }
        // The block starts on the caller's continuation without interception. An immediate result
        // is normalized to Unit, and a suspension passes the marker through.
        val result = block.startCoroutineUninterceptedOrReturn(continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Each thread sees null until it sets its own value.
     */
    @JvmStatic
    fun newThreadLocal(): ThreadLocal<Any?> {
        return ThreadLocal()
    }

    /**
     * Rounds away from zero and negates the result.
     */
    @JvmStatic
    fun negatedRoundAwayFromZero(value: Float): Int {
        // The value is rounded away from zero and then negated. For example, 2.3 becomes 3 and
        // then -3, while -2.3 becomes -3 and then 3.
        return (if (value >= 0.0f) Math.ceil(value.toDouble()) else Math.floor(value.toDouble())).toFloat().toInt() * -1
    }

    /**
     * Draws the concentric squares and orientation marks around the center.
     */
    @JvmStatic
    fun drawBullsEye(matrix: BitMatrix, center: Int, size: Int) {
        // Rings are drawn at even offsets below size. Each ring is the square outline from center
        // - offset to center + offset on all four sides, and offset 0 sets only the center module.
        for (offset in 0 until size step 2) {
            val low = center - offset
            var k = low
            while (true) {
                val high = center + offset
                if (k > high) {
                    break
                }
                matrix.set(k, low)
                matrix.set(k, high)
                matrix.set(low, k)
                matrix.set(high, k)
                k++
            }
        }
        // Orientation marks are placed at three corners of the square at distance size. For
        // example, with center 10 and size 5 they are set at (5,5), (6,5), (5,6), (15,5), (15,6)
        // and (15,14).
        val start = center - size
        matrix.set(start, start)
        val next = start + 1
        matrix.set(next, start)
        matrix.set(start, next)
        val end = center + size
        matrix.set(end, start)
        matrix.set(end, next)
        matrix.set(end, end - 1)
    }

    /**
     * Maps a value from 0 to 63 to its URL-safe base64 character without branching.
     */
    @JvmStatic
    fun encodeBase64UrlChar(value: Int): Byte {
        // Each flag is 1 or 0 and comes from the branch-free comparisons, so the output byte is
        // chosen without data-dependent branches.
        val isUpper = isLessThan(value, 26)
        val isLower = isGreaterThan(value, 25) and isLessThan(value, 52)
        val isDigit = isGreaterThan(value, 51) and isLessThan(value, 62)
        val isDash = isEqual(value, 62)
        val isUnderscore = isEqual(value, 63)
        val upper = value + 0 + 65
        val lower = value - 26 + 97
        val digit = value - 52 + 48
        // isDigit - 1 is 0 when the flag is set, which keeps digit, and -1 when it is clear, which
        // turns digit xor digit into 0. For example, 53 gives 53 - 52 + 48 = 49, the character
        // '1'.
        val digitPart = digit xor ((0 xor digit) and (isDigit - 1))
        // Upper and lower letters use the same masking. For example, 27 selects lower = 27 - 26 +
        // 97 = 98, the character 'b'.
        val letterPart = (((isUpper - 1) and (0 xor upper)) xor upper) or (((isLower - 1) and (0 xor lower)) xor lower)
        // A set flag gives 0 xor 0x2d, which is '-'. A clear flag gives 0x2d xor 0x2d, which is 0.
        val dashPart = ((isDash - 1) and 0x2d) xor 0x2d
        val underscorePart = ((isUnderscore - 1) and 0x5f) xor 0x5f
        // At most one part is nonzero, so OR picks it out. For values of 64 or more, every flag is
        // 0 and the result is 0.
        return (digitPart or letterPart or dashPart or underscorePart).toByte()
    }

    /**
     * Escapes quotes, backslashes and non-printable bytes; other bytes are kept as characters.
     */
    @JvmStatic
    fun escapeBytes(input: androidx.datastore.preferences.protobuf.ByteString): String {
        // The builder is sized to the byte count, which is the output length when no byte needs
        // escaping.
        val builder = StringBuilder(input.size())
        var i = 0
        while (i < input.size()) {
            val b = input.byteAt(i)
            // The byte is compared by its code. 34, 39 and 92 are the double quote, the single
            // quote and the backslash, and 7 to 13 get C-style letter escapes.
            when (b.toInt()) {
                34 -> builder.append("\\\"")
                39 -> builder.append("\\'")
                92 -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                9 -> builder.append("\\t")
                10 -> builder.append("\\n")
                11 -> builder.append("\\v")
                12 -> builder.append("\\f")
                13 -> builder.append("\\r")
                else -> {
                    // Bytes are signed, so any byte of 0x80 or above is negative and goes to the
                    // octal branch.
                    if (b >= 32 && b <= 126) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Octal escape
                        builder.append('\\')
                        // Three octal digits are written from the low 8 bits. For example, byte -1
                        // gives 3, 7 and 7, producing \377, and byte 0 gives \000.
                        builder.append((((b.toInt() ushr 6) and 3) + 48).toChar())
                        builder.append((((b.toInt() ushr 3) and 7) + 48).toChar())
                        builder.append(((b.toInt() and 7) + 48).toChar())
                    }
                }
            }
            i++
        }
        return builder.toString()
    }

    /**
     * Splits the bits into words, appends error correction words and returns
     * the padded result.
     */
    @JvmStatic
    fun generateCheckWords(bits: BitArray, totalBits: Int, wordSize: Int): BitArray {
        // Integer division drops any trailing bits that do not fill a whole word.
        val messageWords = bits.size / wordSize
        // ZXing's Aztec Galois fields are chosen by word size. Any size other than 4, 6, 8, 10 or
        // 12 throws IllegalArgumentException.
        val field: GenericGF = when (wordSize) {
            4 -> GenericGF.AZTEC_PARAM
            6 -> GenericGF.AZTEC_DATA_6
            8 -> GenericGF.AZTEC_DATA_8
            10 -> GenericGF.AZTEC_DATA_10
            12 -> GenericGF.AZTEC_DATA_12
            else -> {
                val message = "Unsupported word size " + wordSize
                throw IllegalArgumentException(message)
            }
        }
        val encoder = ReedSolomonEncoder(field)
        val totalWords = totalBits / wordSize
        val words = IntArray(totalWords)
        val dataWords = bits.size / wordSize
        for (i in 0 until dataWords) {
            var value = 0
            for (j in 0 until wordSize) {
                // Bits are packed most significant first. For example, 1011 with a word size of 4
                // gives 8 + 2 + 1 = 11.
                value = value or (if (bits.get(i * wordSize + j)) 1 shl (wordSize - j - 1) else 0)
            }
            words[i] = value
        }
        // The encoder fills the last totalWords - messageWords entries with check words, so
        // totalBits has to leave room for at least the data words.
        encoder.encode(words, totalWords - messageWords)
        // Bits of totalBits that do not fill a word are emitted as leading zeros. For example, 12
        // data bits with wordSize 4 and totalBits 30 give 3 data words, 4 check words and 2 zero
        // bits, 30 bits in all.
        val startPad = totalBits % wordSize
        val result = BitArray()
        result.appendBits(0, startPad)
        for (i in 0 until totalWords) {
            result.appendBits(words[i], wordSize)
        }
        return result
    }

    /**
     * Returns the type captured by a contextual descriptor, unwrapping nullable descriptors.
     */
    @JvmStatic
    fun capturedType(descriptor: SerialDescriptor): KClass<*>? {
        // Descriptors of any other kind yield null.
        var type: KClass<*>? = null
        if (descriptor is ContextDescriptor) {
            type = descriptor.kClass
        } else if (descriptor is SerialDescriptorForNullable) {
            // Nullable wrappers are unwrapped recursively until a contextual descriptor or some
            // other kind is reached.
            type = capturedType(descriptor.original)
        }
        return type
    }

    @JvmStatic
    fun unmodifiableOrEmpty(list: List<Any?>?): List<Any?> {
        // A null list becomes the shared empty list, so callers never receive null.
        if (list == null) {
            return Collections.emptyList()
        }
        // The result is a read-only view over the same list, so later changes to the original
        // still show through it.
        return Collections.unmodifiableList(list)
    }

    /** The currency the API's price queries are made in: [getCurrency]. */
    @JvmStatic
    fun resolveCurrency(): Currency? = getCurrency()

    /**
     * Resolves the currency from the price range, the stored preference or the stored country.
     */
    @JvmStatic
    fun getCurrency(): Currency? {
        // The order is: the price range's currency, then the stored currency code, then the
        // currency of the stored country. The first one found wins.
        val range: PriceRange? = PriceRangeHelper.getPriceRange(false)
        if (range != null) {
            val currency = range.currency
            if (currency != null) {
                return currency
            }
        }
        // This step runs only when a currency preference has been saved.
        if (CoreApplication.instance.getPreferences().contains("pref_key_currency")) {
            val instance = Currency.getInstance(CoreApplication.instance.getPreferences().getString("pref_key_currency", null))
            if (instance != null) {
                return instance
            }
        }
        val country = CoreApplication.instance.getPreferences().getString("pref_key_country", null)
        if (country != null) {
            try {
                // A country code with no known currency is recorded, and the lookup moves on to
                // the remaining fallbacks.
                return Currency.getInstance(Locale("", country))
            } catch (e: IllegalArgumentException) {
                ErrorReporter.getInstance().recordException(e)
            } catch (e: NullPointerException) {
                ErrorReporter.getInstance().recordException(e)
            }
        }
        if ("" == country) {
            try {
                return Currency.getInstance("")
            } catch (e: IllegalArgumentException) {
                ErrorReporter.getInstance().recordException(e)
            } catch (e: NullPointerException) {
                ErrorReporter.getInstance().recordException(e)
            }
        }
        // This is the last fallback. A failing lookup is recorded and returns null, so callers of
        // getCurrency and resolveCurrency must accept null.
        return try {
            Currency.getInstance("")
        } catch (e: IllegalArgumentException) {
            ErrorReporter.getInstance().recordException(e)
            null
        } catch (e: NullPointerException) {
            ErrorReporter.getInstance().recordException(e)
            null
        }
    }

    /**
     * This and the setters below only assign the given dependency into a field of the target, so
     * they can be called from Java.
     */
    @JvmStatic
    fun setHelper(fragment: UpdateCellarBottomSheetDialogFragment, helper : AnalysisLogger) {
        fragment.shareOptions = helper
    }

    @JvmStatic
    fun setRestInterface (holder : RestHolder, interf : SoltatorGoRestInterface) {
        // The holder is cast to EngagementCardPopupActivity, so passing any other RestHolder
        // throws ClassCastException.
        val popupActivity: EngagementCardPopupActivity = holder as EngagementCardPopupActivity
        popupActivity.goRestService = interf
    }

    @JvmStatic
    fun setFeaturedUsersHelper(activity : RecommendedFeaturedUsersActivity, helper : PremiumBillingManager) {
        activity.helper = helper
    }

    @JvmStatic
    fun setActivitiesHelper(fragment : ActivitiesFragment, helper : PremiumBillingManager) {
        fragment.settings = helper
    }

    @JvmStatic
    fun setHomeHelper(activity : HomeActivity, helper : RangeStateHolder) {
        activity.homeBadgeCountHelper = helper
    }

    @JvmStatic
    fun setCellarCallback(fragment : UpdateCellarBottomSheetDialogFragment, callback : AnalyticsTracker) {
        fragment.analyticsTracker = callback
    }

    /**
     * Checks whether a TCP connection to the URI's host can be opened within 1.5 seconds.
     */
    @JvmStatic
    fun isReachable(uri: URI): Boolean {
        val portVal = uri.port
        val hostVal = uri.host

        // An explicit port wins. Without one, http maps to 80 and https to 443, and any other
        // scheme returns false without opening a socket.
        val port = when {
            portVal != -1          -> portVal
            uri.scheme == "http"   -> 80
            uri.scheme == "https"  -> 443
            else                   -> return false
        }

        return try {
            // use closes the socket whether or not connect succeeds. The call blocks the calling
            // thread for up to 1500 ms.
            Socket().use { theSocket ->
                theSocket.connect(InetSocketAddress(hostVal, port), 1500)
            }
            true
        } catch (e: IOException) {
            // Timeouts, refused connections and unresolved hosts all surface as IOException and
            // are reported as unreachable.
            false
        }

    }

    /**
     * @param errorSource  response body source of error response.
     * @return error response object
     */
    @JvmStatic
    fun parseErrorResponse(errorSource: ResponseBody?): ErrorResponse? {
        if(errorSource!=null){
            try {
                // string() reads the whole body, so that body cannot be read again afterwards.
                val errorString = errorSource.string()
                // An empty body yields null rather than an empty ErrorResponse.
                if (!TextUtils.isEmpty(errorString)) {
                    return Gson().fromJson(errorString, ErrorResponse::class.java) as ErrorResponse?
                }
            }
            catch(e: Exception){
                // Both read failures and JSON parse failures are recorded, and the method returns
                // null.
                ErrorReporter.getInstance().recordException(e)
            }
        }
        return null
    }

    /**
     * @param y  response whose error body is parsed into an error response object
     * @return error response object
     */
    @JvmStatic
    fun parseErrorFromResponse(y: Response<*>?): ErrorResponse? {
        // A null response also yields null.
        return y?.let {
            parseErrorResponse(it.errorBody())
        }
    }

    /**
     * delete  mixpanel images.
     */
    @JvmStatic
    fun deleteMixpanelImages(dir: File) {
        // Each recursive call has its own try, so a failure inside one child does not stop its
        // siblings from being processed.
        try {
            // Children are visited before their parent, so a matching directory is emptied of its
            // matching files before deletion is attempted on it.
            if (dir.isDirectory) {
                val children = dir.listFiles()
                if (children != null) {
                    for (child in children) {
                        deleteMixpanelImages(child)
                    }
                }
            }
            // A name matches when it contains either marker anywhere. File.delete only removes an
            // empty directory, and its boolean result is ignored here.
            if (dir.name.contains("MixpanelAPI.Images.") || dir.name.contains("MP_IMG_")) {
                dir.delete()
            }
        } catch (e: Exception) {
            // Failures while deleting are ignored.
        }

    }

    /** Inserts complement symbol for strings of all ones or zeros. */
    @JvmStatic
    fun stuffBits(uncorrectedSize: Int, bitsOriginal: BitArray): BitArray {
        // Words of uncorrectedSize bits are read in turn. Positions past the end of the input
        // count as 1.
        val output = BitArray()
        val inputSize = bitsOriginal.size
        // The mask covers every bit except the lowest. For example, size 6 gives 64 - 2 = 62,
        // which is 111110 in binary.
        val mask = (1 shl uncorrectedSize) - 2
        var i = 0
        while (i < inputSize) {
            var num = 0
            for (j in 0 until uncorrectedSize) {
                if (i + j >= inputSize || bitsOriginal.get(i + j)) {
                    num = num or (1 shl uncorrectedSize - 1 - j)
                }
            }
            // If the upper bits are all ones, the word is emitted with its last bit cleared. i--
            // makes the next word start one bit earlier, so only size - 1 input bits are consumed.
            // For example, 111111 becomes 111110 and advances 5 bits.
            if (num and mask == mask) {
              output.appendBits(num and mask, uncorrectedSize)
                i--
            } else if (num and mask == 0) {
                // If the upper bits are all zeros, the last bit is forced to 1 and again only size
                // - 1 input bits are consumed. For example, 000000 is emitted as 000001.
                output.appendBits(num or 1, uncorrectedSize)
                i--
            } else {
                // Any other word is copied unchanged, and all of its bits are consumed.
                output.appendBits(num, uncorrectedSize)
            }
            i += uncorrectedSize
        }
        return output
    }

    /**
     * Implements ValueProvider for this object. The value is whatever zzow.zzas returns, fetched
     * again on each call.
     */
    override fun provide(): Any? {
        val defaults = DefaultsProvider.flags
        return zzow.zzas()
    }
}
