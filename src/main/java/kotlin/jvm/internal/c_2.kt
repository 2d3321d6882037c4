/*
 * Gathers unrelated static helpers in one shared object: integer and segment searches, bit
 * scanning, Compose intrinsic and alignment-line arithmetic, label-scan persistence, parsing of a
 * defaults XML, a small JSON writer, setters that hand collaborators to screens, and Parcel field
 * writers. Label-scan helpers all work through DatabaseHelper.getLabelScanDao2(), and every one of
 * them writes to it before returning. The Parcel writers share one layout: each field starts with
 * a header int built from its id. Fixed-size values follow the header directly. Variable data is
 * framed by beginVariableData and finishVariableData, which write a length placeholder and patch
 * it after the payload, so every begin needs a matching finish.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package kotlin.jvm.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log

import app.api.AnalyticsTracker
import app.api.KeyValueStore

import cache.CachedValue

import camera.repository.CameraTrackerRepository

import kotlin.collections.windowedIterator

import com.google.android.gms.internal.measurement.zzow
import com.twitter.sdk.android.core.models.Card
import com.twitter.sdk.android.core.models.UserValue
import com.soltator.CoreApplication
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.activities.RankActivity
import com.soltator.activities.WineStyleRankActivity
import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.fragments.EvvaRixScoreFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.VintageHelper
import com.soltator.elbevik.UpsellingFragment
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import com.soltator.restmanager.vivinomodels.WineImageBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.wine_adventure.fragments.FlurpFragment

import kotlin.coroutines.Continuation

import database.DatabaseHelper
import app.dialogs.PersonalNoteDialogFragment

import app.flags.DefaultsProvider
import app.flags.ValueProvider

import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.ImageBitmap

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasurable

import androidx.compose.ui.node.LookaheadCapablePlaceable

import parcels.ParcelHelper

import app.callbacks2.RestHolder

import app.callbacks4.SearchAllSoltatorFragment2

import okio.SegmentedByteString


import com.birbit.android.jobqueue.JobManager


import androidx.compose.foundation.layout.RowColumnParentData

import app.clicks.WineStyleDetailActivity

import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

public object c_2 : ValueProvider<Any> {
    @JvmField
    public var cachedValue: CachedValue? = null

    /**
     * Binary search over an ascending array; a hit returns its index, a miss returns -(insertion
     * point) - 1, so a negative result always means absent. Example: searching 5 in [1, 3, 7] ends
     * with low = 2 and returns -3, while 7 returns 2. With duplicates any matching index may be
     * returned.
     */
    @JvmStatic
    public fun binarySearchInts(
        value: Int,
        array: IntArray,
    ): Int {
        var low = 0
        var high = array.size - 1
        while (low <= high) {
            // The unsigned shift halves the sum so the midpoint stays right even when low + high
            // overflows Int.
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (value > midVal) {
                low = mid + 1
            } else if (value < midVal) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return -low - 1
    }

    /**
     * Builds name@hash from the identity hash, not hashCode(), so overriding equality does not
     * change the label; anonymous classes use the binary name and others the simple name. %07x
     * zero-pads to at least seven hex digits, e.g. 0x1a2b becomes 0001a2b.
     */
    @JvmStatic
    public fun describeObject(obj: Any): String {
        val cls = obj.javaClass
        val name = if (cls.isAnonymousClass) cls.name else cls.simpleName
        val hash = String.format("%07x", System.identityHashCode(obj))
        return "$name@$hash"
    }

    /**
     * Calculates the location of an [alignmentLine] for the corresponding [LookaheadCapablePlaceable] child
     */
    @JvmStatic
    public fun calculateAlignmentLine(
        node: LookaheadCapablePlaceable,
        alignmentLine: AlignmentLine,
    ): Int {
        // A null child fails the check with IllegalStateException. A line already present in this
        // node's own measure result wins; a key mapped to null yields Int.MIN_VALUE, the value
        // this method uses throughout for no such line.
        val child = node.child
        checkNotNull(child) { "Child of $node cannot be null when calculating alignment line" }
        if (node.measureResult.alignmentLines.containsKey(alignmentLine)) {
            return node.measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
        }

        // Position of the line inside the child; if the child has none, return before any
        // re-placement happens.
        val positionInWrapper = child.calculateAlignmentLine(alignmentLine)
        if (positionInWrapper == Int.MIN_VALUE) {
            return Int.MIN_VALUE
        }

        // Places the child again so that its position is up to date
        child.isShallowPlacing = true
        // Both flags are raised only for the duration of replace() and cleared right after it, so
        // later placements run with them off.
        node.isPlacingForAlignment = true
        node.replace()
        child.isShallowPlacing = false
        node.isPlacingForAlignment = false
        // child.position is a packed IntOffset with x in the high 32 bits and y in the low 32. A
        // horizontal line lies at a y position, so it takes the low half; any other line takes x.
        // Example: a child at (10, 25) with a horizontal line at 7 inside it gives 32.
        val offset =
            if (alignmentLine is HorizontalAlignmentLine) {
                (child.position.packedValue and 0xFFFFFFFFL).toInt()
            } else {
                (child.position.packedValue shr 32).toInt()
            }
        return offset + positionInWrapper
    }

    /**
     * Copies the work spec id and generation out of the generational id and pairs them with the
     * given system id.
     */
    @JvmStatic
    public fun toSystemIdInfo(
        id: WorkGenerationalId,
        systemId: Int,
    ): SystemIdInfo = SystemIdInfo(id.workSpecId, id.generation, systemId)

    /**
     * The returned canvas draws straight into the Android bitmap behind image, so anything drawn
     * through it changes that image.
     */
    @JvmStatic
    public fun createBitmapCanvas(image: ImageBitmap): AndroidCanvas {
        val canvas = AndroidCanvas()
        canvas.internalCanvas = Canvas(image.asAndroidBitmap())
        return canvas
    }

    /**
     * Builds a scan for userId with the given status, clears its id and stores it with
     * insertOrReplace before returning, so callers always get a row that is already saved. When
     * vintage or its image_id is null, the scan gets a fixed default label image path instead.
     */
    @JvmStatic
    public fun createDefaultLabelScan(
        userId: Long,
        vintage: Vintage?,
        status: MatchStatus?,
    ): LabelScan {
        val labelScan = LabelScan()
        labelScan.id = null
        labelScan.user_id = userId
        labelScan.match_status = status
        if (vintage != null && vintage.image_id != null) {
            labelScan.image_id = vintage.image_id
        } else {
            labelScan.image_id = "//images.example/labels/default_label.jpg"
        }
        DatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan)
        return labelScan
    }

    /**
     * Same as createDefaultLabelScan for the current user with no match status.
     */
    @JvmStatic
    public fun createLabelScanForVintage(vintage: Vintage): LabelScan = createDefaultLabelScan(CoreApplication.getCurrentUserId(), vintage, null)

    /**
     * Alias of createLabelScanForVintage.
     */
    @JvmStatic
    public fun q(vintage: Vintage): LabelScan = createLabelScanForVintage(vintage)

    /**
     * Alias of createDefaultLabelScan with the same arguments.
     */
    @JvmStatic
    public fun n(userId: Long, vintage: Vintage?, status: MatchStatus?): LabelScan = createDefaultLabelScan(userId, vintage, status)

    /** Stores a label scan the server sent; returns its local id (null when there was none). */
    @JvmStatic
    public fun V(backend: LabelScanBackend?): Long? = backend?.let { saveLabelScanBackend(it) }

    /**
     * Loads the scan with this id and returns a stored copy of it. If no row has that id, a
     * default scan for the current user is created first and is itself stored, so two rows are
     * written: the default and its copy.
     */
    @JvmStatic
    public fun copyLabelScanById(id: Long): LabelScan {
        val scan = DatabaseHelper.getLabelScanDao2().load(id)
        return copyLabelScan(scan ?: createDefaultLabelScan(CoreApplication.getCurrentUserId(), null, null))
    }

    @JvmStatic
    public fun copyLabelScan(scan: LabelScan): LabelScan {
        // Positional constructor: the first and third arguments are null and the second is the
        // source's id; the rest carry over upload and match status, match message, user, location,
        // vintage, user vintage and image from the source.
        val copy = LabelScan(
            null,
            scan.id,
            null,
            scan.upload_status,
            scan.match_status,
            scan.match_message,
            scan.user_id,
            scan.location_id,
            scan.vintage_id,
            scan.user_vintage_id,
            scan.image_id,
        )
        // insert rather than insertOrReplace, so the copy goes in as a new row.
        DatabaseHelper.getLabelScanDao2().insert(copy)
        return copy
    }

    /**
     * Stores a scan received from the server and returns the row id from insertOrReplace. Only an
     * image that has variations is processed: its variations are copied, its location becomes
     * image_id, and its display URI is prefetched. This happens before the insert so the stored
     * row already carries image_id.
     */
    @JvmStatic
    public fun saveLabelScanBackend(backend: LabelScanBackend): Long {
        val image: WineImageBackend? = backend.image
        if (image != null && image.variations != null) {
            AppHelpers.copyVariations(image)
            backend.image_id = backend.image.location
            val uri = VintageHelper.getDisplayImageUri(backend.image)
            if (uri != null) {
                ImageFileHelper.prefetch(uri)
            }
        }
        val rowId = DatabaseHelper.getLabelScanDao2().insertOrReplace(backend)
        // The entity is detached from the DAO once written, so this object is no longer the DAO's
        // cached instance for that row.
        DatabaseHelper.getLabelScanDao2().detach(backend)
        return rowId
    }

    /**
     * Alias of getLabelScanImageUri.
     */
    @JvmStatic
    public fun p(scan: LabelScan): Uri? = getLabelScanImageUri(scan)

    /**
     * Prefers the wine image's display URI and falls back to the vintage's label URI when that
     * gives nothing. Example: a file URI whose file was deleted is dropped, so a scan with a
     * vintage returns the label URI and one without returns null.
     */
    @JvmStatic
    public fun getLabelScanImageUri(scan: LabelScan): Uri? {
        val wineImage: WineImage? = scan.wineImage
        var uri: Uri? = null
        if (wineImage != null) {
            val imageUri = VintageHelper.getDisplayImageUri(scan.wineImage)
            // A local file is only used while it still exists
            if (imageUri == null || imageUri.scheme != "file" || File(imageUri.path).exists()) {
                uri = imageUri
            }
        }
        // The fallback also applies when there was no wine image at all or its display URI was
        // null.
        return if (uri == null && scan.vintage != null) VintageHelper.getLabelUri(scan.vintage) else uri
    }

    /**
     * True only when the card is named player or vine and its site binding holds a user whose id
     * string parses to one fixed id. A missing site value or a non-numeric id gives false instead
     * of throwing.
     */
    @JvmStatic
    public fun isVineCard(card: Card): Boolean {
        if ("player" == card.name || "vine" == card.name) {
            val user: UserValue? = card.bindingValues.get<UserValue>("site")
            if (user != null) {
                return try {
                    java.lang.Long.parseLong(user.idStr) == 586671909L
                } catch (e: NumberFormatException) {
                    false
                }
            }
        }
        return false
    }

    /**
     * Finds which segment holds a byte position. okio's SegmentedByteString keeps each segment's
     * cumulative end offset in the first segments.size entries of directory, so the search looks
     * for position + 1. Example: sizes 3 and 5 give ends [3, 8]; position 2 matches 3 at index 0,
     * while position 3 searches 4, misses with low = 1 and returns 1.
     */
    @JvmStatic
    public fun segmentIndex(
        byteString: SegmentedByteString,
        position: Int,
    ): Int {
        val value = position + 1
        var low = 0
        var high = byteString.segments.size - 1
        val directory = byteString.directory
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = directory[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        val index = -low - 1
        // inv() of -low - 1 is low, the insertion point, which is the first segment whose end
        // exceeds position.
        return index.inv()
    }

    /**
     * Returns the index of the lowest set bit by halving: whenever the low 32, 16, 8 or 4 bits are
     * all zero it adds that width and shifts them out, then tests the last bits one at a time.
     * Zero returns -1. Example: 0x40 keeps index 0 through the 32, 16 and 8 checks, adds 4 and
     * shifts to 4, then finds bit 2 set and returns 6.
     */
    @JvmStatic
    public fun lowestSetBitIndex(value: Long): Int {
        var bits = value
        var index: Int
        if ((0xffffffffL and bits) == 0L) {
            index = 32
            // An arithmetic shift is fine here because only low bits are tested afterwards, so the
            // sign bits shifted in never matter.
            bits = bits shr 32
        } else {
            index = 0
        }
        if ((0xffffL and bits) == 0L) {
            index += 16
            bits = bits shr 16
        }
        if ((0xffL and bits) == 0L) {
            index += 8
            bits = bits shr 8
        }
        if ((0xfL and bits) == 0L) {
            index += 4
            bits = bits shr 4
        }
        // With bit 0 set the index is already final; otherwise one of bits 1 to 3 must be set,
        // unless the whole input was zero.
        if ((1L and bits) == 0L) {
            if ((2L and bits) != 0L) {
                index++
            } else if ((4L and bits) != 0L) {
                index += 2
            } else if ((bits and 8L) != 0L) {
                index += 3
            } else {
                index = -1
            }
        }
        return index
    }

    /**
     * Copies everything left in input to output in 8192-byte chunks until read returns -1. Neither
     * stream is closed or flushed here, and IOExceptions reach the caller.
     */
    @JvmStatic
    public fun copyStream(
        input: InputStream,
        output: OutputStream,
    ) {
        val buffer = ByteArray(8192)
        var read = input.read(buffer)
        while (read >= 0) {
            output.write(buffer, 0, read)
            read = input.read(buffer)
        }
    }

    /**
     * Parses a defaults XML resource made of entry elements, each with key and value children,
     * into a map. Only text read while a key or value tag is open is kept. An entry missing its
     * key or value is skipped with a warning, and a later entry with the same key overwrites an
     * earlier one.
     */
    @JvmStatic
    public fun getDefaultsFromXml(
        resourceId: Int,
        context: Context,
    ): HashMap<String, String> {
        val defaults = HashMap<String, String>()
        try {
            val resources = context.resources
            // Without resources, log the problem and return the empty map.
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.",
                )
                return defaults
            }
            val xml = resources.getXml(resourceId)
            var eventType = xml.eventType
            var currentTag: String? = null
            var key: String? = null
            var value: String? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only the latest start tag is remembered, not nesting, so text counts for
                    // whichever tag opened last.
                    currentTag = xml.name
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xml.name == "entry") {
                        if (key != null && value != null) {
                            defaults[key] = value
                        } else {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "An entry in the defaults XML has an invalid key and/or value tag.",
                            )
                        }
                        // Cleared for each entry so a key from one entry never pairs with a value
                        // from the next.
                        key = null
                        value = null
                    }
                    // Every end tag clears the current tag, so whitespace after a closing tag is
                    // not taken as key or value text.
                    currentTag = null
                } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                    when (currentTag) {
                        "key" -> key = xml.text
                        "value" -> value = xml.text
                        else -> Log.w(
                            "FirebaseRemoteConfig",
                            "Encountered an unexpected tag while parsing the defaults XML.",
                        )
                    }
                }
                eventType = xml.next()
            }
        } catch (e: XmlPullParserException) {
            // A parse or IO error ends the loop but keeps the entries collected so far, which are
            // still returned below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        return defaults
    }

    /**
     * Appends the map as a one-level JSON object of string values in the map's iteration order; a
     * null value becomes the literal null and an empty map gives {}. Example: a map holding a → x
     * and b → null appends {"a":"x","b":null}, with the pairs in whatever order the map yields
     * them.
     */
    @JvmStatic
    public fun appendJsonObject(
        builder: StringBuilder,
        map: HashMap<String, String?>,
    ) {
        builder.append("{")
        var first = true
        for (key in map.keys) {
            // The comma goes before every entry except the first, so there is never a trailing
            // comma.
            if (!first) {
                builder.append(",")
            }
            val value = map[key]
            builder.append("\"").append(escapeJson(key)).append("\":")
            if (value == null) {
                builder.append("null")
            } else {
                builder.append("\"").append(escapeJson(value)).append("\"")
            }
            first = false
        }
        builder.append("}")
    }

    /**
     * Escapes only backslash and double quote. Backslashes are doubled first, because doing quotes
     * first would also double the backslash added before each quote. Example: the text a"b\
     * becomes a\"b\\.
     */
    private fun escapeJson(text: String): String = text.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Stores the session on the fragment; most set* methods below likewise assign one collaborator
     * to a field of their target and do nothing else.
     */
    @JvmStatic
    public fun setDaoSession(
        fragment: UpsellingFragment,
        soltatorDatabaseHelper: DaoSession,
    ) {
        fragment.daoSession = soltatorDatabaseHelper
    }

    @JvmStatic
    public fun setFlurpHelperX(
        fragment: FlurpFragment,
        premiumBillingManager: PremiumBillingManager,
    ) {
        fragment.helper = premiumBillingManager
    }

    @JvmStatic
    public fun setFlurpTracker(
        fragment: FlurpFragment,
        merchantEventTracker: KeyValueStore,
    ) {
        fragment.helper2 = merchantEventTracker
    }

    @JvmStatic
    public fun setEvvaRixHelper(
        fragment: EvvaRixScoreFragment,
        firebaseAnalyticsProxy: AnalysisLogger,
    ) {
        fragment.analysis = firebaseAnalyticsProxy
    }

    /**
     * Casts the untyped target to SearchAllSoltatorFragment2 before assigning, so null or any
     * other type makes the cast throw. The next five setters use the same cast.
     */
    @JvmStatic
    public fun setFragmentHelperJ(
        fragment: Any?,
        recentSearchesManager: AnalysisLogger,
    ) {
        (fragment as SearchAllSoltatorFragment2).analysis = recentSearchesManager
    }

    @JvmStatic
    public fun setFragmentHelperL(
        fragment: Any?,
        premiumBillingManager: PremiumBillingManager,
    ) {
        (fragment as SearchAllSoltatorFragment2).featureHelper = premiumBillingManager
    }

    @JvmStatic
    public fun setFragmentHelperM(
        fragment: Any?,
        merchantSessionManager: KeyValueStore,
    ) {
        (fragment as SearchAllSoltatorFragment2).pickerHelper = merchantSessionManager
    }

    @JvmStatic
    public fun setFragmentPreferences(
        fragment: Any?,
        sharedPreferences: SharedPreferences,
    ) {
        (fragment as SearchAllSoltatorFragment2).prefs = sharedPreferences
    }

    @JvmStatic
    public fun setFragmentRestH(
        fragment: Any?,
        soltatorGoRestInterface: SoltatorGoRestInterface,
    ) {
        (fragment as SearchAllSoltatorFragment2).api = soltatorGoRestInterface
    }

    @JvmStatic
    public fun setFragmentTrackerK(
        fragment: Any?,
        tracker: AnalyticsTracker,
    ) {
        (fragment as SearchAllSoltatorFragment2).analytics = tracker
    }

    @JvmStatic
    public fun setNotificationsHelper(
        fragment: NotificationsActivityImpl,
        premiumChecker: PremiumBillingManager,
    ) {
        fragment.billingHelper = premiumChecker
    }

    /**
     * Same unchecked cast pattern, this time to PersonalNoteDialogFragment.
     */
    @JvmStatic
    public fun setPersonalNoteAnalytics(
        personalNoteDialogFragment: Any?,
        tracker: AnalyticsTracker,
    ) {
        (personalNoteDialogFragment as PersonalNoteDialogFragment).analytics = tracker
    }

    @JvmStatic
    public fun setPremiumTracker(
        premiumMultiPlanBottomSheet: PremiumMultiPlanBottomSheet,
        sessionInfo: AnalyticsTracker,
    ) {
        premiumMultiPlanBottomSheet.tracker = sessionInfo
    }

    @JvmStatic
    public fun setRankHelper(
        fragment: RankActivity,
        premiumChecker: PremiumBillingManager,
    ) {
        fragment.helper = premiumChecker
    }

    /**
     * The parameter is typed RestHolder, but the value must be a WineStyleDetailActivity or the
     * cast throws.
     */
    @JvmStatic
    public fun setRestInterface(
        fragment: RestHolder,
        soltatorGoRestInterface: SoltatorGoRestInterface,
    ) {
        (fragment as WineStyleDetailActivity).restInterface = soltatorGoRestInterface
    }

    @JvmStatic
    public fun setScanningCallback(
        fragment: BaseScanningBottomSheetFragment,
        cameraTrackerRepository: CameraTrackerRepository,
    ) {
        fragment.cameraTrackerRepository = cameraTrackerRepository
    }

    @JvmStatic
    public fun setScanningHelper(
        fragment: BaseScanningBottomSheetFragment,
        menuScanRepository: KeyValueStore,
    ) {
        fragment.menuScanRepository = menuScanRepository
    }

    @JvmStatic
    public fun setScanningPresenter(
        fragment: BaseScanningBottomSheetFragment,
        scanningPresenter: JobManager,
    ) {
        fragment.cacheType = scanningPresenter
    }

    /**
     * Casts like setPersonalNoteAnalytics and stores the JobManager in bus.
     */
    @JvmStatic
    public fun setSecondaryTarget(
        personalNoteDialogFragment: Any?,
        labelScanId: JobManager,
    ) {
        (personalNoteDialogFragment as PersonalNoteDialogFragment).bus = labelScanId
    }

    /**
     * Sets spanObj on [startIndex, endIndex) with exclusive-exclusive flags. It first removes any
     * span of the same class that already covers exactly that range with those flags, so a second
     * call with the same range leaves one span, not two. Spans of that class with other bounds or
     * flags stay. A null spanObj throws at the !! before anything changes.
     */
    @JvmStatic
    public fun setUniqueSpan(
        builder: SpannableStringBuilder,
        spanObj: Any?,
        startIndex: Int,
        endIndex: Int,
    ) {
        // getSpans returns every span of that class overlapping the range; the check below narrows
        // this to exact matches.
        for (existing in builder.getSpans(startIndex, endIndex, spanObj!!::class.java)) {
            val existingStart = builder.getSpanStart(existing)
            val existingEnd = builder.getSpanEnd(existing)
            val existingFlags = builder.getSpanFlags(existing)
            if (existingStart == startIndex && existingEnd == endIndex && existingFlags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing)
            }
        }
        builder.setSpan(spanObj, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    public fun setUpsellingHelper(
        fragment: UpsellingFragment,
        premiumChecker: PremiumBillingManager,
    ) {
        fragment.billingManager = premiumChecker
    }

    // The helper is not kept; only the fragment is checked for null.
    @JvmStatic
    public fun setUpsellingRemoteConfig(
        fragment: UpsellingFragment,
        remoteConfigHelper: RemoteConfigHelper?,
    ) {
    }

    @JvmStatic
    public fun setUpsellingPreferences(
        fragment: UpsellingFragment,
        sharedPreferences: SharedPreferences,
    ) {
        fragment.preferences = sharedPreferences
    }

    @JvmStatic
    public fun setUpsellingRestInterface(
        fragment: UpsellingFragment,
        soltatorGoRestInterface: SoltatorGoRestInterface,
    ) {
        fragment.restInterface = soltatorGoRestInterface
    }

    @JvmStatic
    public fun setUpsellingTracker(
        fragment: UpsellingFragment,
        sessionInfo: AnalyticsTracker,
    ) {
        fragment.sessionInfo = sessionInfo
    }

    @JvmStatic
    public fun setWineStyleRankHelper(
        fragment: WineStyleRankActivity,
        premiumChecker: PremiumBillingManager,
    ) {
        fragment.premiumChecker = premiumChecker
    }

    /**
     * Drops the part past the last whole hour: 7,384,000 ms becomes 7,200,000. Kotlin's % keeps
     * the sign, so a negative time rounds toward zero, e.g. -1,000 becomes 0.
     */
    @JvmStatic
    public fun truncateToHour(timeMillis: Long): Long = timeMillis - timeMillis % 3600000L

    @JvmStatic
    public fun <T> wrapArray(array: Array<T>) = ArrayIterator(array)

    /**
     * Intrinsic size for a row or column in two modes, chosen by whether crossAxisAvailable equals
     * heightOrWidth. A child whose weight is 0 is fixed, a weight above 0 makes it weighted, and
     * negative weights are ignored in both modes.
     */
    @JvmStatic
    public fun measureMainAxis(
        measurables: List<IntrinsicMeasurable>,
        intrinsicMain: (IntrinsicMeasurable, Int) -> Int,
        intrinsicCross: (IntrinsicMeasurable, Int) -> Int,
        mainAxisAvailable: Int,
        mainAxisSpacing: Int,
        crossAxisAvailable: Int,
        heightOrWidth: Int,
    ): Int {
        // Fixed children are summed, and the weighted space is made large enough for each weighted
        // child to get at least its own size: the largest size per unit of weight times the total
        // weight. Example: fixed 10, weight 1 of size 30 and weight 2 of size 40 give unit max(30,
        // 20) = 30, so 10 + 90 = 100, plus spacing twice.
        if (crossAxisAvailable == heightOrWidth) {
            if (measurables.isEmpty()) {
                return 0
            }
            var totalWeight = 0f
            var maxWeightUnitSize = 0
            var fixedSpace = 0

            for (index in measurables.indices) {
                val measurable = measurables[index]
                val weight = getWeightOrZero(getLayoutWeightHolder(measurable))
                val childMainAxisSize = intrinsicMain(measurable, mainAxisAvailable)
                if (weight == 0f) {
                    fixedSpace += childMainAxisSize
                } else if (weight > 0f) {
                    totalWeight += weight
                    // Each ratio is rounded per child, so the unit is the largest rounded ratio.
                    maxWeightUnitSize = max(maxWeightUnitSize, (childMainAxisSize / weight).roundToInt())
                }
            }
            val mainSize = (maxWeightUnitSize * totalWeight).roundToInt() + fixedSpace
            return (measurables.size - 1) * mainAxisSpacing + mainSize
        } else {
            // In the other mode the result is the largest value intrinsicMain reports for any
            // child, once each child has been given a share of mainAxisAvailable.
            if (measurables.isEmpty()) {
                return 0
            }
            // Spacing is reserved first, but never more than the available space. fixedSpace then
            // stays at most mainAxisAvailable, since each fixed child takes at most what is left.
            var fixedSpace = min((measurables.size - 1) * mainAxisSpacing, mainAxisAvailable)
            var totalWeight = 0f
            var crossAxisMax = 0

            for (index in measurables.indices) {
                val measurable = measurables[index]
                val weight = getWeightOrZero(getLayoutWeightHolder(measurable))
                if (weight == 0f) {
                    // A fixed child takes its unbounded intrinsicCross value capped at the
                    // remaining space, and intrinsicMain of that share feeds the maximum.
                    val mainAxisSize = min(intrinsicCross(measurable, Int.MAX_VALUE), mainAxisAvailable - fixedSpace)
                    fixedSpace += mainAxisSize
                    crossAxisMax = max(crossAxisMax, intrinsicMain(measurable, mainAxisSize))
                } else if (weight > 0f) {
                    totalWeight += weight
                }
            }

            // Weighted children split what fixed children left, in proportion to weight; with
            // unbounded space each gets Int.MAX_VALUE. Example: available 100, spacing 10 between
            // two children and a fixed child of 30 give fixedSpace 40, so a weight 1 child gets
            // 60.
            val targetSpace =
                if (totalWeight == 0f) {
                    0
                } else if (mainAxisAvailable == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    (max(mainAxisAvailable - fixedSpace, 0) / totalWeight).roundToInt()
                }

            // This second pass needs totalWeight from the first, which is why weighted children
            // are visited twice.
            for (index in measurables.indices) {
                val measurable = measurables[index]
                val weight = getWeightOrZero(getLayoutWeightHolder(measurable))
                if (weight > 0f) {
                    val childCrossSize = intrinsicMain(
                        measurable,
                        if (targetSpace != Int.MAX_VALUE) {
                            (targetSpace * weight).roundToInt()
                        } else {
                            Int.MAX_VALUE
                        },
                    )
                    crossAxisMax = max(crossAxisMax, childCrossSize)
                }
            }
            return crossAxisMax
        }
    }

    /**
     * Null when the child has no RowColumnParentData; getWeightOrZero turns that into weight 0,
     * which makes the child fixed.
     */
    @JvmStatic
    public fun getLayoutWeightHolder(measurable: IntrinsicMeasurable): RowColumnParentData? {
        val parentData = measurable.parentData
        return if (parentData is RowColumnParentData) parentData else null
    }

    @JvmStatic
    public fun getWeightOrZero(data: RowColumnParentData?): Float = data?.weight ?: 0f

    /**
     * Iterator over windows of size elements that advances by step. An empty source returns an
     * empty iterator at once. windowedIterator gets partialWindows false, so a short trailing
     * window is dropped, and reuseBuffer true, so a window may be overwritten by the next one and
     * must be copied if kept.
     */
    @JvmStatic
    public fun windowIterator(
        iterator: Iterator<Any?>,
        size: Int,
        step: Int,
    ): Iterator<Any?> {
        if (!iterator.hasNext()) {
            return emptyList<Any?>().iterator()
        }
        return windowedIterator(iterator, size, step, false, true)
    }

    /**
     * Throws IllegalArgumentException unless size and step are both positive; the message names
     * only size when the two are equal. Example: size 0 with step 0 reports that size 0 must be
     * greater than zero, while size 2 with step 0 names both.
     */
    @JvmStatic
    public fun checkWindowArgs(
        size: Int,
        step: Int,
    ) {
        require(!(size <= 0 || step <= 0)) {
            if (size != step) {
                "Both size $size and step $step must be greater than zero."
            } else {
                "size $size must be greater than zero."
            }
        }
    }

    /**
     * Name for a tile mode number: 0 to 3 map to the four names and any other value to Unknown.
     */
    @JvmStatic
    public fun wrapModeName(mode: Int): String =
        if (mode == 0) {
            "Clamp"
        } else if (mode == 1) {
            "Repeated"
        } else if (mode == 2) {
            "Mirror"
        } else if (mode == 3) {
            "Decal"
        } else {
            "Unknown"
        }

    /**
     * Continuation-passing form of a suspend call: it returns the result directly, or the
     * suspension marker, after which continuation receives the result. An empty list returns an
     * empty list at once without starting the block.
     */
    @JvmStatic
    public fun awaitAll(
        deferreds: ArrayList<Deferred<Any?>>,
        continuation: Continuation<Any?>,
    ): Any? {
        if (deferreds.isEmpty()) {
            return emptyList<Any?>()
        }
        // Waits for every deferred (kotlinx.coroutines awaitAll): the list of results, or the
        // first failure; cancelling the wait releases the completion handlers.
        val block: suspend () -> List<Any?> = { deferreds.awaitAll() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * Writes a Parcelable preceded by its byte length. A placeholder int goes first and the object
     * follows; then the code seeks back, overwrites the placeholder with end - start and seeks to
     * the end again. Example: a 12-byte object after a placeholder at 40 leaves 12 at 40 and the
     * position at 56.
     */
    @JvmStatic
    public fun writeTypedItemWithSize(
        parcel: Parcel,
        parcelable: Parcelable,
        flags: Int,
    ) {
        val lengthPosition = parcel.dataPosition()
        parcel.writeInt(1)
        val startPosition = parcel.dataPosition()
        parcelable.writeToParcel(parcel, flags)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(lengthPosition)
        parcel.writeInt(endPosition - startPosition)
        // The position is restored to the end so later writes follow the object, not the length
        // slot.
        parcel.setDataPosition(endPosition)
    }

    /**
     * Opens an object-level block with a fixed header id; it must be closed by finishObjectHeader
     * with the returned start.
     */
    @JvmStatic
    public fun beginObjectHeader(parcel: Parcel): Int = beginVariableData(20293, parcel)

    @JvmStatic
    public fun finishObjectHeader(
        start: Int,
        parcel: Parcel,
    ) {
        finishVariableData(start, parcel)
    }

    /**
     * Fixed-size field: the header is id or 0x40000, followed directly by the value, with true and
     * false stored as int 1 and 0. The byte, float and int writers below use the same header flag,
     * and the double and long writers use 0x80000.
     */
    @JvmStatic
    public fun writeBoolean(
        parcel: Parcel,
        id: Int,
        value: Boolean,
    ) {
        parcel.writeInt(id or 0x40000)
        parcel.writeInt(if (value) 1 else 0)
    }

    /**
     * Variable-size field. For a null Bundle, with writeNull set only the bare id is written as
     * the header, and otherwise nothing at all; the other nullable writers with a writeNull flag
     * follow the same rule.
     */
    @JvmStatic
    public fun writeBundle(
        parcel: Parcel,
        id: Int,
        value: Bundle?,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeBundle(value)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeByte(
        parcel: Parcel,
        id: Int,
        value: Byte,
    ) {
        parcel.writeInt(id or 0x40000)
        parcel.writeInt(value.toInt())
    }

    @JvmStatic
    public fun writeByteArray(
        parcel: Parcel,
        id: Int,
        value: ByteArray?,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeByteArray(value)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeDouble(
        parcel: Parcel,
        id: Int,
        value: Double,
    ) {
        parcel.writeInt(id or 0x80000)
        parcel.writeDouble(value)
    }

    /**
     * A null value writes nothing, not even a header; the boxed writers below have no writeNull
     * option.
     */
    @JvmStatic
    public fun writeDoubleObject(
        parcel: Parcel,
        id: Int,
        value: Double?,
    ) {
        if (value == null) {
            return
        }
        parcel.writeInt(id or 0x80000)
        parcel.writeDouble(value)
    }

    @JvmStatic
    public fun writeFloat(
        parcel: Parcel,
        id: Int,
        value: Float,
    ) {
        parcel.writeInt(id or 0x40000)
        parcel.writeFloat(value)
    }

    @JvmStatic
    public fun writeFloatObject(
        parcel: Parcel,
        id: Int,
        value: Float?,
    ) {
        if (value == null) {
            return
        }
        parcel.writeInt(id or 0x40000)
        parcel.writeFloat(value)
    }

    /**
     * The strong binder goes inside a variable-size block; null writes nothing.
     */
    @JvmStatic
    public fun writeIBinder(
        parcel: Parcel,
        id: Int,
        value: IBinder?,
    ) {
        if (value == null) {
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeStrongBinder(value)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeInt(
        parcel: Parcel,
        id: Int,
        value: Int,
    ) {
        parcel.writeInt(id or 0x40000)
        parcel.writeInt(value)
    }

    @JvmStatic
    public fun writeIntArray(
        parcel: Parcel,
        id: Int,
        value: IntArray?,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeIntArray(value)
        finishVariableData(start, parcel)
    }

    /**
     * Inside the block: the count, then each int in order.
     */
    @JvmStatic
    public fun writeIntegerList(
        parcel: Parcel,
        id: Int,
        values: List<Int>?,
    ) {
        if (values == null) {
            return
        }
        val start = beginVariableData(id, parcel)
        val size = values.size
        parcel.writeInt(size)
        for (i in 0 until size) {
            parcel.writeInt(values[i])
        }
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeIntegerObject(
        parcel: Parcel,
        id: Int,
        value: Int?,
    ) {
        if (value == null) {
            return
        }
        // ParcelHelper writes the header and value; this method only handles null and forms the
        // header value.
        ParcelHelper.writeIntWithHeader(parcel, id or 0x40000, value)
    }

    @JvmStatic
    public fun writeLong(
        parcel: Parcel,
        id: Int,
        value: Long,
    ) {
        parcel.writeInt(id or 0x80000)
        parcel.writeLong(value)
    }

    @JvmStatic
    public fun writeLongObject(
        parcel: Parcel,
        id: Int,
        value: Long?,
    ) {
        if (value == null) {
            return
        }
        parcel.writeInt(id or 0x80000)
        parcel.writeLong(value)
    }

    /**
     * Unlike typed list items, the object gets no size prefix of its own; the block's length
     * covers it.
     */
    @JvmStatic
    public fun writeParcelable(
        parcel: Parcel,
        id: Int,
        value: Parcelable?,
        flags: Int,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        value.writeToParcel(parcel, flags)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeString(
        parcel: Parcel,
        id: Int,
        value: String?,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeString(value)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeStringArray(
        parcel: Parcel,
        id: Int,
        value: Array<String>?,
        writeNull: Boolean,
    ) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeStringArray(value)
        finishVariableData(start, parcel)
    }

    @JvmStatic
    public fun writeStringList(
        parcel: Parcel,
        id: Int,
        values: List<String>?,
    ) {
        if (values == null) {
            return
        }
        val start = beginVariableData(id, parcel)
        parcel.writeStringList(values)
        finishVariableData(start, parcel)
    }

    /**
     * Writes the count, then for each slot either 0 for null or a size-prefixed object from
     * writeTypedItemWithSize using the caller's flags. A null array writes nothing.
     */
    @JvmStatic
    public fun writeTypedArray(
        parcel: Parcel,
        id: Int,
        values: Array<out Parcelable?>?,
        flags: Int,
    ) {
        if (values == null) {
            return
        }
        val start = beginVariableData(id, parcel)
        val length = values.size
        parcel.writeInt(length)
        for (i in 0 until length) {
            val item = values[i]
            if (item == null) {
                parcel.writeInt(0)
            } else {
                writeTypedItemWithSize(parcel, item, flags)
            }
        }
        finishVariableData(start, parcel)
    }

    /**
     * Same layout as writeTypedArray, but items are always written with flags 0, and a null list
     * follows writeNull.
     */
    @JvmStatic
    public fun writeTypedList(
        parcel: Parcel,
        id: Int,
        values: List<Parcelable?>?,
        writeNull: Boolean,
    ) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id or 0)
            }
            return
        }
        val start = beginVariableData(id, parcel)
        val size = values.size
        parcel.writeInt(size)
        for (i in 0 until size) {
            val item = values[i]
            if (item == null) {
                parcel.writeInt(0)
            } else {
                writeTypedItemWithSize(parcel, item, 0)
            }
        }
        finishVariableData(start, parcel)
    }

    // Writes the header and a length placeholder; returns where the data starts
    @JvmStatic
    public fun beginVariableData(
        id: Int,
        parcel: Parcel,
    ): Int {
        parcel.writeInt(id or 0xffff0000.toInt())
        parcel.writeInt(0)
        // Returns the position right after the placeholder, so the placeholder always sits at the
        // returned value - 4.
        return parcel.dataPosition()
    }

    // Fills in the length placeholder written by beginVariableData
    @JvmStatic
    public fun finishVariableData(
        start: Int,
        parcel: Parcel,
    ) {
        // start must come from beginVariableData, because start - 4 is where its placeholder lies.
        // Example: begin returned 8 and the payload ends at 20, so 12 is written at 4 and the
        // position goes back to 20. Nested blocks must be finished innermost first.
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /**
     * Ignores the value read from DefaultsProvider and returns the result of zzow.zzam()
     * unchanged.
     */
    override fun provide(): Any? {
        // Reads the defaults so that their class is initialized
        DefaultsProvider.flags
        return zzow.zzam()
    }
}
