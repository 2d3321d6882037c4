/*
 * One stateless class serves as four unrelated callbacks: a reconnect backoff, a pass-through
 * stream adapter, a task continuation that filters bundles, and a value provider. The companion
 * exposes two separate shared instances, b and c, which can be used wherever any of these
 * interfaces is expected. Its static helpers build an sRGB image bitmap, register a back-press
 * callback and assemble checkbox colors from theme defaults.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import com.google.android.gms.internal.measurement.zzow
import app.flags.ValueProvider
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.material.CheckboxColors
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.material.CheckboxDefaults
import kotlin.math.min
import kotlin.math.pow
import com.tinder.scarlet.Stream
import com.tinder.scarlet.retry.BackoffStrategy
import androidx.compose.material.ContentAlpha
import com.tinder.scarlet.StreamAdapter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color

class h0_2 : SuccessContinuation<Bundle?, Bundle?>, ValueProvider<Any>, BackoffStrategy, StreamAdapter<Any, Stream<Any>> {

    // Exponential backoff in milliseconds, capped at 10 seconds.
    override fun backoffDurationMillisAt(i: Int): Long {
        // The delay doubles from one second per attempt: i = 0 gives 1000, i = 3 gives 8000, and i
        // = 4 would give 16000 but is held at 10000. Negative i gives fractions, so i = -1 gives
        // 500.
        return min(10000.0, 2.0.pow(i) * 1000L).toLong()
    }

    override fun adapt(a_: Stream<Any>): Stream<Any> {
        return a_
    }

    // A bundle that carries the messenger key resolves to null.
    override fun then(o: Bundle?): Task<Bundle?> {
        val bundle = o
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult(null)
        } else {
            Tasks.forResult(bundle)
        }
    }

    override fun provide(): Any? {
        return zzow.zzw()
    }

    companion object {
        @JvmField
        val b = h0_2()

        @JvmField
        val c = h0_2()

        @JvmStatic
        fun c(width: Int, height: Int, config: Int): ImageBitmap {
            val colorSpace = ColorSpaces.Srgb
            val bitmapConfig = ImageBitmapConfig(config)
            // The int config is wrapped directly into ImageBitmapConfig, and true requests an
            // alpha channel.
            val bitmap = ImageBitmap(width, height, bitmapConfig, true, colorSpace)
            return bitmap
        }

        @JvmStatic
        fun d(
            dispatcher: OnBackPressedDispatcher,
            owner: androidx.lifecycle.LifecycleOwner? = null,
            enabled: Boolean = true,
            onBackPressed: (g0_2) -> Unit,
        ): g0_2 {
            val callback = g0_2(enabled, onBackPressed)
            // Without an owner, the callback stays registered until the caller removes it.
            if (owner != null) {
                dispatcher.addCallback(owner, callback)
            } else {
                dispatcher.addCallback(callback)
            }
            return callback
        }

        /**
         * The arguments go to CheckboxDefaults.colors by position, so primary becomes the checked
         * box color and onSurface the disabled indeterminate color. The default for onSurface
         * follows whatever value primary resolves to.
         */
        @Composable
        @JvmStatic
        fun f(
            primary: Color = MaterialTheme.colors.secondary,
            onPrimary: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            secondary: Color = MaterialTheme.colors.surface,
            onSecondary: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
            onSurface: Color = primary.copy(alpha = ContentAlpha.disabled),
        ): CheckboxColors = CheckboxDefaults.colors(primary, onPrimary, secondary, onSecondary, onSurface)
    }
}
