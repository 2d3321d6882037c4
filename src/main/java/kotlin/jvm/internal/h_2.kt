/*
 * Builds Crashlytics process details for the running app, checks checkout prices for a discount,
 * and wraps Compose vertical scrolling. c lists every running process that shares this app's uid.
 * d picks the entry whose pid matches the current process. When none matches, d builds a fallback
 * through b, taking the name from whichever OS API the running SDK level offers. Instances act as
 * a ValueProvider. The companion also holds a mutable UiModeManager field that starts null, plus
 * pointer icon types built once at class initialization.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package kotlin.jvm.internal

import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AndroidPointerIconType
import com.google.android.gms.internal.measurement.zzow
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import androidx.compose.runtime.Composable
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.foundation.rememberScrollState
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState

class h_2 : ValueProvider<Any> {

    companion object {
        @JvmField
        var b: UiModeManager? = null

        @JvmField
        val c = h_2()

        @JvmField
        val d = h_2()

        @JvmField
        val e = AndroidPointerIconType(1000)

        init {
            // Built and discarded.
            AndroidPointerIconType(1007)
            AndroidPointerIconType(1008)
            AndroidPointerIconType(1002)
        }

        @JvmField
        val f = h_2()

        /**
         * True when any price has a positive discount_from_price and a rounded percentage off
         * above 5; a null or empty list gives false, and an element of another type throws
         * ClassCastException. For example, 20 down to 18 is 10 percent and counts, while 100 down
         * to 95 is exactly 5 and does not.
         */
        @JvmStatic
        fun e(prices: ArrayList<*>?) = if (prices == null) false
        else
            prices.any { price ->
                price as CheckoutPriceBackend
                val discountFromPrice = price.discount_from_price
                return@any discountFromPrice != null && discountFromPrice > 0 &&
                        Math.round((discountFromPrice - price.amount.toFloat()) / discountFromPrice * 100) > 5
            }

        @JvmStatic
        fun c(context: Context): ArrayList<ProcessDetails> {
            val myUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName

            // A missing ActivityManager or a null process list yields an empty list rather than
            // null.
            return ((context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                    ?.runningAppProcesses ?: emptyList())
                    .filterNotNull()
                    .filter { it.uid == myUid }
                    .mapTo(ArrayList()) {
                        // Marks as default only the process whose name equals the app's main
                        // process name from applicationInfo.
                        ProcessDetails.builder()
                                .setProcessName(it.processName)
                                .setPid(it.pid)
                                .setImportance(it.importance)
                                .setDefaultProcess(it.processName == myProcessName)
                                .build()
                    }
        }

        // Restores the saved state, or creates one starting at 0.
        @Composable
        @JvmStatic
        fun f(): ScrollState = rememberScrollState(0)

        /**
         * Applies vertical scrolling driven by the given state, such as one returned by f.
         */
        @JvmStatic
        fun h(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
    }

    /**
     * Fallback details default pid and importance to 0 and are never marked as the default
     * process.
     */
    fun b(
        processName: String,
        pid: Int = 0,
        importance: Int = 0
    ) = ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(false)
            .build()

    /**
     * Same as b with the arguments in a different order.
     */
    fun a(pid: Int, importance: Int, processName: String): ProcessDetails {
        return b(processName, pid, importance)
    }

    /**
     * Prefers the real entry from c, which carries importance and the default flag; the fallback
     * keeps only the name and pid.
     */
    fun d(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val myPid = android.os.Process.myPid()
        return c(context)
                .firstOrNull { it.pid == myPid } ?: b(
                        when {
                            // The name comes from Process.myProcessName on API 33 and up, from
                            // Application.getProcessName on API 28 and up, and is empty below
                            // that.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> android.os.Process.myProcessName()
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P         -> Application.getProcessName() ?: ""
                            else                                                   -> ""
                        },
                        myPid
                )
    }

    override fun provide(): Any? {
        val registered = DefaultsProvider.flags
        return zzow.zzai().toInt()
    }

    /**
     * Always throws NullPointerException and never returns.
     */
    fun g() {
        throw NullPointerException()
    }
}
