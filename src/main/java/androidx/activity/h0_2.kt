package androidx.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import colorspace.ColorSpaces
import com.google.android.gms.internal.measurement.zzng
import app.flags.ValueProvider
import graphics.Bitmaps
import graphics.ColorOps
import graphics.ImageConfigs
import graphics.ShareOptions
import kotlin.math.min
import kotlin.math.pow
import reactive.Stream
import retry.RetryDelay
import streams.StreamSource
import streams.StreamTransformer
import tasks.ContinuationStep
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import theme.ColorSet
import theme.ThemeLocals

class h0_2 : ContinuationStep<Bundle?, Bundle?>, ValueProvider<Any>, RetryDelay, StreamTransformer {

    // Exponential backoff in milliseconds, capped at 10 seconds.
    override fun a(i: Int): Long {
        // Attempt 0 gives 1000 ms, 3 gives 8000 ms, and 4 or more gives 10000 ms. The power is
        // taken in Double, so very large attempts reach the cap instead of overflowing Long.
        return min(10000.0, 2.0.pow(i) * 1000L).toLong()
    }

    override fun b(a_: Stream): StreamSource {
        // The identity transform: the stream comes back unchanged.
        return a_
    }

    // A bundle that carries the messenger key resolves to null.
    override fun e(o: Bundle?): Task<Bundle?> {
        val bundle = o
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult(null)
        } else {
            // A null bundle also passes through as a null result.
            Tasks.forResult(bundle)
        }
    }

    override fun provide(): Any? {
        return zzng.zzw()
    }

    companion object {
        @JvmField
        val b = h0_2()

        @JvmField
        val c = h0_2()

        @JvmStatic
        fun c(width: Int, height: Int, config: Int): ShareOptions {
            val colorSpace = ColorSpaces.defaultSpace
            ImageConfigs.validate(config)
            val bitmap = Bitmaps.create(width, height, config, true, colorSpace)
            return ShareOptions(bitmap)
        }

        @JvmStatic
        fun d(
            dispatcher: e0_2,
            owner: androidx.lifecycle.LifecycleOwner? = null,
            enabled: Boolean = true,
            onBackPressed: (g0_2) -> Unit,
        ): g0_2 {
            val callback = g0_2(enabled, onBackPressed)
            // With an owner, registration goes through that lifecycle owner. Without one, the
            // callback is added directly.
            if (owner != null) {
                dispatcher.d(owner, callback)
            } else {
                dispatcher.e(callback)
            }
            // The callback is returned so the caller keeps a handle to it.
            return callback
        }

        /**
         * Defaults are evaluated left to right, so onSurface's default is derived from the primary
         * that was actually passed.
         */
        @Composable
        @JvmStatic
        fun f(
            primary: Long = ThemeLocals.LocalColorPalette.current.primary(),
            onPrimary: Long = ColorOps.withAlpha(ThemeLocals.LocalColorPalette.current.contentColor(), 0.6f),
            secondary: Long = ThemeLocals.LocalColorPalette.current.secondary(),
            onSecondary: Long = ColorOps.withAlpha(ThemeLocals.LocalColorPalette.current.contentColor(), l0_2.m(6)),
            onSurface: Long = ColorOps.withAlpha(primary, l0_2.m(6)),
        ): ColorSet = remember(primary, onPrimary, secondary, onSecondary, onSurface) {
            // The set is rebuilt only when one of the five colors changes. Secondary, primary and
            // onSecondary are each followed by a fully transparent copy.
            ColorSet(
                secondary,
                ColorOps.withAlpha(secondary, 0.0f),
                primary,
                ColorOps.withAlpha(primary, 0.0f),
                onSecondary,
                ColorOps.withAlpha(onSecondary, 0.0f),
                onSurface,
                primary,
                onPrimary,
                onSecondary,
                onSurface,
            )
        }
    }
}
