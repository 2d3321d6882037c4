/*
 * Puts small, unrelated helpers into one companion object, plus two instances of a class that
 * implements both Mapper and ValueProvider. The instance methods hand off to zziv.zzc and
 * zzow.zza. The companion has several helpers: a BitmapPainter builder, type checks that fail fast
 * when a serialization encoder or decoder is not the Json one, an owner accessor for LayoutNode,
 * and a Modifier that adds a graphics layer only under set conditions. The suppressions at file
 * level allow access to internal Compose members such as LayoutNode and Owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.jobs

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import functions.Mapper
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.play_billing.zziv
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

class UiHelpers : Mapper, ValueProvider<Any> {
    override fun apply(arg: Any?): Any? {
        // The argument must be a zziv. Any other type, or null, makes the cast throw.
        return (arg as zziv).zzc()
    }

    override fun provide(): Any? {
        val defaults: List<*> = DefaultsProvider.flags
        return zzow.zza()
    }

    companion object {
        const val DEFAULT_MODE = 0
        @JvmField
        val MAPPER = UiHelpers()
        @JvmField
        val VALUE_PROVIDER = UiHelpers()
        /**
         * Density 1 with font scale 1, so dp and sp values map one to one onto pixels.
         */
        @JvmField
        val UNIT_DENSITY = Density(1.0f, 1.0f)

        /**
         * Builds a [BitmapPainter] for the whole image with the given filter quality.
         */
        @JvmStatic
        fun ImageBitmap.createLayer(filterQuality: FilterQuality): BitmapPainter {
            // A zero source offset together with the image's own width and height means no
            // cropping. Only filterQuality is set beyond BitmapPainter's defaults.
            val offset = IntOffset.Zero
            return BitmapPainter(this, offset, IntSize(width, height)).apply {
                this.filterQuality = filterQuality
            }
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun requireJsonEncoder(encoder: Encoder) {
            // The result of the cast is thrown away. The call only checks the type, and error()
            // throws IllegalStateException when the encoder is not a JsonEncoder.
            encoder as? JsonEncoder ?: error("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
            // Returns the same decoder typed as JsonDecoder, so callers can use its Json-specific
            // reads. Any other decoder throws IllegalStateException.
            return decoder as? JsonDecoder ?: error("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
        }

        @JvmStatic
        val LayoutNode.requireLayoutOwner: Owner
            // Get owner or error if it's null.
            get(): Owner {
                return owner ?: error("LayoutNode should be attached to an owner")
            }

        /**
         * clip defaults to true for any alpha above zero, so a positive alpha always adds a layer.
         * With alpha 0 a layer is added only when clip is passed as true. For example, alpha 0.5
         * with defaults gives a clipped layer, while alpha 0 with defaults returns this modifier
         * unchanged. A negative alpha also returns it unchanged unless clip is true.
         * Float.compareTo ranks NaN above zero, so a NaN alpha counts as positive.
         */
        @JvmStatic
        fun Modifier.withLayerEffect(
                alpha: Float,
                shape: Shape = RectangleShape,
                clip: Boolean = alpha.compareTo(0f) > 0,
                ambientShadowColor: Color = DefaultShadowColor,
                spotShadowColor: Color = DefaultShadowColor
        ): Modifier = if (alpha.compareTo(0f) > 0 || clip) {
            // NoInspectorInfo means this wrapper gives no inspector details of its own.
            inspectable(NoInspectorInfo) {
                graphicsLayer {
                    this.alpha = alpha
                    this.shape = shape
                    this.clip = clip
                    this.ambientShadowColor = ambientShadowColor
                    this.spotShadowColor = spotShadowColor
                }
            }
        } else this
    }
}
