/*
 * Companion helpers build and run a JavaScript call on a WebView's omidBridge object, resolve an
 * Android Typeface from a family name, a Compose weight and a style, and create a Preferences
 * DataStore delegate. Instances act as a ValueProvider and a TypefaceResolver, and both resolver
 * methods pass through e, with resolve leaving the family null. The CardView methods work as a
 * pair: g writes a value into the card's RoundRectDrawable and then calls h. h reads that
 * drawable's padding and radius back to set the card's shadow padding, so the drawable must be
 * updated before h runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package kotlin.jvm.internal

import android.graphics.Typeface
import android.text.TextUtils
import android.webkit.WebView
import androidx.cardview.widget.CardView
import androidx.cardview.widget.CardViewDelegate
import androidx.cardview.widget.RoundRectDrawable
import androidx.cardview.widget.RoundRectDrawableWithShadow
import com.google.android.gms.internal.measurement.zzow
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import kotlinx.coroutines.SupervisorJob
import app.flags.DefaultsProvider
import app.flags.ValueProvider
import logging.LogConfig
import kotlinx.serialization.KSerializer
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.properties.ReadOnlyProperty
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import typeface.TypefaceResolver
import kotlin.math.ceil

class h0_2 : ValueProvider<Any>, TypefaceResolver {

    companion object {
        /**
         * Two separate shared instances; the class has no fields of its own, so they behave alike.
         */
        @JvmField
        val b = h0_2()

        @JvmField
        val c = h0_2()

        @JvmStatic
        fun c(key: String, serializer: KSerializer<*>): SerialDescriptor = InlinePrimitiveDescriptor(key, serializer)

        @JvmStatic
        fun d(webView:WebView?, omidFunction:String, vararg args:Any?)
        {
            // With a null WebView nothing is loaded; only the message branch below runs.
            if (webView != null)
            {
                // Build the command
                val javaScriptCommand = StringBuilder(128)
                        .append("javascript: if(window.omidBridge!==undefined){omidBridge.")
                        .append(omidFunction).append("(")

                // For example, d(view, "start", "a", 3, null) yields javascript:
                // if(window.omidBridge!==undefined){omidBridge.start("a",3,"")}, and with no args
                // it yields omidBridge.start().
                if (args.isNotEmpty())
                {
                    // Construct arguments
                    args.forEach {
                        // A null argument becomes an empty string literal, not JavaScript null.
                        if (it == null) {
                            javaScriptCommand.append('"').append('"')
                        } else if (it is String) {
                            val sa = it.toString()
                            // A string starting with { is appended unquoted and unescaped, so it
                            // is read as JavaScript source, such as an object literal.
                            if (sa.startsWith("{")) {
                                javaScriptCommand.append(sa)
                            } else {
                                // Escape so the value stays inside the string literal
                                javaScriptCommand.append('"').append(sa.replace("\\", "\\\\").replace("\"", "\\\"")).append('"')
                            }
                        }
                        else {
                            // Other values use toString, so numbers and booleans appear bare, such
                            // as 3 or true.
                            javaScriptCommand.append(it.toString())
                        }
                        // Every argument is followed by a comma and the trailing one is cut below;
                        // that cut only happens when args is non-empty, so the opening ( is never
                        // removed.
                        javaScriptCommand.append(",")
                    }

                    // Remove the last ','
                    javaScriptCommand.setLength(javaScriptCommand.length - 1)
                }

                // Closes both the function call and the if block opened in the prefix.
                javaScriptCommand.append(")}")
                val jsCode = javaScriptCommand.toString()

                val handler = webView.handler
                // The view's handler is null when the view is not attached, and then loadUrl runs
                // on the calling thread; otherwise the call is posted when the caller is on a
                // different looper.
                if (handler != null && android.os.Looper.myLooper() != handler.looper)
                {
                    // Dispatch to the correct thread

                    handler.post() {
                        webView.loadUrl(jsCode)
                    }
                }
                else {
                    webView.loadUrl(jsCode)
                }
            }
            else {
                val message = "The WebView is null for " + omidFunction
                if (LogConfig.enabled) {
                    TextUtils.isEmpty(message)
                }
            }
        }

        @JvmStatic
        fun e(
            familyName: String?,
            weight: FontWeight,
            fontStyle: Int
        ): Typeface {
            // Fast path: with style 0, normal weight and no family name, the shared default
            // typeface is returned.
            if (fontStyle == 0 &&
                weight == FontWeight.Normal &&
                (familyName == null || familyName.isEmpty())
            ) {
                return Typeface.DEFAULT
            }

            val baseTypeface: Typeface = when (familyName) {
                // An empty family name reaches this point only with a non-default weight or style,
                // and is then passed to Typeface.create unchanged.
                null -> Typeface.DEFAULT
                else -> Typeface.create(familyName, Typeface.NORMAL)
            }

            // A fontStyle of 1 means italic here and any other value is upright; for example,
            // e(null, FontWeight.Bold, 1) returns create(DEFAULT, 700, true).
            return Typeface.create(baseTypeface, weight.weight, fontStyle == 1)
        }

        @JvmStatic
        fun f(
            fileName: String,
            corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?
        ): ReadOnlyProperty<Context, DataStore<Preferences>> {
            // Each store gets its own scope on the IO dispatcher, with a new supervisor job.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

            // No migrations are given. Each call returns a new delegate, and the store opens on
            // first access through it.
            return preferencesDataStore(fileName, corruptionHandler, { listOf() }, scope)
        }
    }

    override fun resolve(
        weight: FontWeight,
        fontStyle: Int
    ): Typeface {
        return e(null, weight, fontStyle)
    }

    override fun resolveNamed(
        fontFamily: GenericFontFamily,
        weight: FontWeight,
        fontStyle: Int
    ): Typeface {
        // The generic family's name, such as serif or monospace, is looked up as the family.
        return e(fontFamily.name, weight, fontStyle)
    }

    /**
     * Throws ClassCastException unless the card's background is a RoundRectDrawable.
     */
    fun g(otherDelegate: CardViewDelegate, radius: Float) {
        val createCardDelegate = otherDelegate
        val cardDelegate = createCardDelegate.cardBackground as RoundRectDrawable
        val useCompatPadding = createCardDelegate.useCompatPadding
        val preventCornerOverlap = createCardDelegate.preventCornerOverlap
        // Passes radius as the drawable's padding together with the two flags; h reads that
        // padding back right after.
        cardDelegate.setPadding(radius, useCompatPadding, preventCornerOverlap)
        h(otherDelegate)
    }

    fun h(otherDelegate: CardViewDelegate) {
        val createCardDelegate = otherDelegate
        // Without compat padding, the shadow inset is cleared to zero on all sides and the
        // drawable is not read.
        if (!createCardDelegate.useCompatPadding) {
            createCardDelegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val cardDelegate = createCardDelegate.cardBackground as RoundRectDrawable
        val f2 = cardDelegate.padding
        val f3 = cardDelegate.radius
        val preventCornerOverlap = createCardDelegate.preventCornerOverlap
        val f: Float
        // Both paddings are derived from the drawable's padding and radius and rounded up, so 2.1
        // becomes 3; left and right get the horizontal value, top and bottom the vertical.
        f = RoundRectDrawableWithShadow.calculateHorizontalPadding(f2, f3, preventCornerOverlap)
        val c = ceil(f.toDouble()).toInt()
        val c2 = ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(f2, f3, preventCornerOverlap).toDouble()).toInt()
        createCardDelegate.setShadowPadding(c, c2, c, c2)
    }

    override fun provide(): Any? {
        val registered = DefaultsProvider.flags
        return zzow.zza()
    }
}
