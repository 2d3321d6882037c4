/*
 * Routes callbacks from many listener interfaces to one wrapped `target`, and adds two plain
 * methods. `sendRequest` posts a gzip-compressed JSON body over HTTP and turns the status,
 * redirect location and response body into a backend response. `done` forwards a payment status.
 * Each method casts `target` to the one type it needs, so an instance must only be registered
 * where its target has that type. The `kind` given at construction matters only to `onSuccess`,
 * where it picks which of three activities the target is treated as.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.dispatch3

import android.content.Intent
import android.util.Log
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import checkout.GooglePayHelper
import checkout.GooglePayRequest
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.checkout.activities.AddressFinderAdapter
import com.soltator.checkout.activities.OrderSummaryBaseActivity
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.checkout.activities.WineClubOrderSummaryActivity
import com.soltator.helpers.NoteSanitizer
import com.soltator.helpers.SignInGate
import com.soltator.elbevik.R
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity
import com.soltator.views.PaginatedRecyclerView
import app.cellar.FollowRelationships
import io.apptik.widget.MultiSlider
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import com.google.android.gms.tasks.Task
import app.locale.LocaleManager
import ocr.OcrScanner
import org.json.JSONException
import org.prebid.mobile.rendering.utils.device.DeviceVolumeObserver
import paging.PagedListPresenter
import pricing.PriceScale
import app.discovery.SearchUserBinder

class DispatchingHandler(val target: Any?, val kind: Int) : androidx.compose.ui.graphics.colorspace.DoubleFunction,
    DaemonRequest.Callback,com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,com.google.android.gms.tasks.Continuation<Any?, Any?>,SignInGate.SuccessCallback,
    FollowRelationships.FollowRefreshListener,AddressFinderAdapter.AddressSelectionListener,GooglePayRequest.SuccessListener,
    com.google.android.gms.tasks.OnFailureListener,PaginatedRecyclerView.OnLoadMoreListener,MultiSlider.OnThumbValueChangeListener,DeviceVolumeObserver.DeviceVolumeListener {

    override fun onFollowChanged() { (target as SearchUserBinder).notifyChanged() }

    /**
     * Returns the status code, a redirect URL only for 301, 302 and 307, and the server's
     * requested wait before the next request. The wait is 0 whenever the body is not read.
     * Failures while writing the body, including connecting, become synthetic 500 or 400
     * responses. Failures after that, such as reading the status or the body, propagate as
     * IOException.
     */
    @Throws(IOException::class)
    fun sendRequest(o: Any?): CctTransportBackend.HttpResponse {

        val backend = target as CctTransportBackend
        val request = o as CctTransportBackend.HttpRequest
        val url = request.url
        if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms while the read timeout comes from the backend;
        // HttpURLConnection takes both in milliseconds.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Automatic redirects are off so that 301, 302 and 307 reach the status check below and
        // the Location header is handed back to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
        // This header matches the GZIPOutputStream that the body is written through below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Getting the output stream is what opens the connection, which is why connection
            // errors surface in this block. Closing the gzip stream writes its trailer before the
            // connection's stream is closed.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the general IOException clause or they would be reported as 400.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.HttpResponse(500, null, 0L)
        } catch (e: com.google.firebase.encoders.EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.HttpResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Any status other than 200 and the three redirects returns at once with no body read and
        // a wait of 0; for example, a 503 gives (503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctTransportBackend.HttpResponse(responseCode, null, 0L)
            }
            // The body is decompressed only when the response says it is gzip-encoded, then parsed
            // as a log response. A 200 whose JSON asks for a 5000 ms wait yields (200, null,
            // 5000).
            return connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Only the three redirect statuses get here, and the Location header becomes the returned
        // URL with a wait of 0.
        val location = connection.getHeaderField("Location")
        return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L)
    }

    /**
     * Converts the slider position to a price through the range and rewrites the header with both
     * ends of the range. Thumb 0 moves the lower end and pairs it with the activity's current
     * maximum; thumb 1 moves the upper end against the current minimum. Nothing happens without a
     * price range or for any other thumb index. Prices are rounded before formatting, so 14.6 is
     * shown as 15.
     */
    override fun onValueChanged(slider: MultiSlider?, thumb: MultiSlider.Thumb?, thumbIndex: Int, value: Int) {
        val activity = target as SignalPriceRangeSelectorActivity
        val range = activity.priceRange
        if (range != null) {
            val price = PriceScale.toPrice(range, value)
            if (thumbIndex == 0) {
                val args = arrayOf<Any?>(
                    PriceScale.formatPrice(Math.round(price).toLong(), range.currency?.currencyCode, LocaleManager.getInstance().getLocale(), range),
                    PriceScale.formatPrice(Math.round(activity.getMaxPriceValue()).toLong(), range.currency?.currencyCode, LocaleManager.getInstance().getLocale(), range))
                activity.headerView.setText(activity.getString(R.string.i_usually_spend_x_to_y_per_bottle, *args))
            }
            if (thumbIndex == 1) {
                val args = arrayOf<Any?>(
                    PriceScale.formatPrice(Math.round(activity.getMinPriceValue()).toLong(), range.currency?.currencyCode, LocaleManager.getInstance().getLocale(), range),
                    PriceScale.formatPrice(Math.round(price).toLong(), range.currency?.currencyCode, LocaleManager.getInstance().getLocale(), range))
                activity.headerView.setText(activity.getString(R.string.i_usually_spend_x_to_y_per_bottle, *args))
            }
        }
    }

    /**
     * Hands the payment status straight to the order summary activity; this is a plain method, not
     * an interface override.
     */
    fun done(status: Int) { (target as WineClubOrderSummaryActivity).onPaymentResult(status) }

    /**
     * The listener arriving as `o` receives the target metadata.
     */
    override fun invoke(o: Any) {
        val event = target as com.google.android.exoplayer2.MediaMetadata
        (o as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(event)
    }

    /**
     * Applies the color space's original transfer function and clamps the result to its [min, max]
     * range. With min 0 and max 1, an output of 1.2 becomes 1.0 and -0.1 becomes 0.0.
     */
    override fun invoke(d1: Double): Double {
        val colorSpace = target as androidx.compose.ui.graphics.colorspace.Rgb
        return colorSpace.oetfOrig.invoke(d1).coerceIn(colorSpace.min.toDouble(), colorSpace.max.toDouble())

    }

    /**
     * Same reflective call as the router's `onCompleted`, but on the create dialog's static method
     * of that name; a missing method throws NoSuchMethodException.
     */
    override fun onCompleted(response: GraphResponse?) { ContextCreateDialog::class.java.getDeclaredMethod("showForCloud\$lambda-2", ContextCreateDialog::class.java, GraphResponse::class.java).apply { isAccessible = true }.invoke(null, target as ContextCreateDialog, response) }

    /**
     * Only logs under the scanner's tag; nothing else is done on failure.
     */
    override fun onFailure(e: Exception) {
        val scanner = target as OcrScanner
        Log.e(scanner.tag, "Payment card ocr not available.", e)
    }

    /**
     * Loads the next page only while pagination reports more, so calls after the last page do
     * nothing.
     */
    override fun onLoadMore() {
        val presenter = target as PagedListPresenter
        if (presenter.pagination.hasMore()) {
            presenter.loadPage(presenter.nextPage)
        }
    }

    override fun onSuccess() {
        when (kind) {
            // Kind 6 inserts an "@" into the comment field, passing a limit of 512, and then
            // focuses the field. The instance returned by `getInstance` is not kept.
            6 -> {
                val activity = target as CommentFeedActivity
                NoteSanitizer.getInstance()
                val text = activity.commentInput
                val limit = 512
                NoteSanitizer.insertText(text, limit, "@", false)
                activity.commentInput.requestFocus()
            }
            // Kind 7 forwards the home activity's deep-link data to the premium sign-up screen and
            // tags the source as "deeplink".
            7 -> {
                val activity = target as BaseHomeActivity
                val data = activity.intent.data
                val intent = Intent(activity, PremiumSignUpActivity::class.java)
                intent.data = data
                intent.putExtra("arg_source", "deeplink")
                activity.startActivity(intent)
            }
            else -> {
                // Any other kind builds a Google Pay request from the cart's total, currency and
                // merchant name plus the publishable key from resources, then launches it. The
                // cart backend must be present, since the `!!` failure is not caught here. A
                // JSONException is only logged, and nothing is launched.
                val activity = target as OrderSummaryBaseActivity
                try {
                    val cart = activity.getCartBackend()!!
                    val publishableKey = activity.getString(com.soltator.checkout.R.string.STRIPE_PUBLISHABLE_KEY)
                    GooglePayHelper.launchLoadPaymentData(activity,
                        GooglePayHelper.createPaymentDataRequest(cart.total_amount, cart.currency, cart.merchant.name, publishableKey))
                } catch (e: JSONException) {
                    Log.e("OrderSummaryBaseActivity", "JSONException", e)
                }
            }
        }
    }

    /**
     * Same copy as the router's `then`, but the try variants return false instead of throwing when
     * the source is already complete, so a second completion is ignored. A cancelled task still
     * leaves the source untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = target as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        if (task.isSuccessful()) source.trySetResult(task.getResult()) else if (task.getException() != null) source.trySetException(task.getException()!!)
        return null
    }
}
