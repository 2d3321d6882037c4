package paybutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.wallet.zza
import com.google.android.gms.internal.wallet.PayButtonCreatorProxy
import com.google.android.gms.internal.wallet.zzc
import com.google.android.gms.wallet.R
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.google.android.gms.wallet.button.zzg

/**
 * Compose wrapper for the platform-specific PayButton.
 *
 * This composable acts as a bridge between the Jetpack Compose UI system and the
 * native Android Google Pay button implementation (using [AndroidView]).
 *
 * @param onClick The callback to be triggered when the button is clicked.
 * @param allowedPaymentMethods The string of allowed payment methods (required).
 * @param modifier The [Modifier] applied to this pay button.
 * @param theme The visual theme of the button (Light or Dark).
 * @param type The label type (e.g., Buy).
 * @param cornerRadius The radius for the button corners in density-independent pixels (dp).
 * @param enabled Whether the button is enabled and can be clicked.
 */
@Composable
public fun PayButton(
    onClick: () -> Unit,
    allowedPaymentMethods: String,
    modifier: Modifier = Modifier,
    theme: ButtonTheme = ButtonTheme.Dark,
    type: ButtonType = ButtonType.Buy,
    cornerRadius: Float = 100f,
    enabled: Boolean = true,
) {
    val density = LocalDensity.current

    // Convert cornerRadius from DP to PX to ensure the button is rendered with the correct physical size.
    val cornerRadiusPx = with(density) {
        // The result is truncated to whole pixels, e.g. 100 dp at density 2.0 gives 200 px, and
        // 10.3 dp at density 1.0 gives 10.
        cornerRadius.dp.toPx().toInt()
    }

    // The factory runs only when the view is created, so theme, type, corner radius and payment
    // methods are not reapplied later; update touches only enabled and onClick.
    AndroidView(
        factory = { context ->
            var view: View? = null
            val button = PayButton(context)

            val options = ButtonOptions.newBuilder().`this$0`
            options.c = theme.b
            options.b = type.b
            options.d = cornerRadiusPx
            options.e = allowedPaymentMethods

            // Copy the options into the button's own builder; unset values keep the button's defaults.
            val buttonOptions = button.c.`this$0`
            if (options.b != 0) {
                buttonOptions.b = options.b
            }
            if (options.c != 0) {
                buttonOptions.c = options.c
            }
            buttonOptions.d = options.d
            if (options.e != null) {
                // A null payment-method string keeps the button's existing value.
                buttonOptions.e = options.e
            }

            button.removeAllViews()
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(button.context, 232100000) != 0) {
                // Play services is too old for the dynamite button, so a generic button is built locally.
                val themeRes = if (buttonOptions.c == 2) {
                    // 2 is Light's value, so only Light picks the light style; Dark or an unset
                    // theme falls back to dark.
                    R.style.PayButtonGenericLightTheme
                } else {
                    R.style.PayButtonGenericDarkTheme
                }
                // Wrapping the context lets the styled attributes below resolve against the chosen
                // theme.
                val genericButton = zzg(ContextThemeWrapper(button.context, themeRes), null)
                val buttonView = LayoutInflater.from(genericButton.context)
                    .inflate(R.layout.paybutton_generic, genericButton, true)
                    .findViewById<LinearLayout>(R.id.pay_button_view)
                val themedContext = genericButton.context
                val radius = buttonOptions.d

                // A fresh TypedValue's data is 0, so the attributes are read from the wrapped
                // theme itself.
                val backgroundAttrs = themedContext.obtainStyledAttributes(
                    TypedValue().data,
                    intArrayOf(R.attr.payButtonGenericBackground),
                )
                val background = backgroundAttrs.getDrawable(0)
                backgroundAttrs.recycle()
                // mutate() keeps the radius change off other users of the same drawable; the
                // attribute must resolve to a GradientDrawable or the cast throws.
                val shape = (background ?: GradientDrawable()).mutate() as GradientDrawable
                shape.setCornerRadius(radius.toFloat())

                val rippleAttrs = themedContext.obtainStyledAttributes(
                    TypedValue().data,
                    intArrayOf(R.attr.payButtonGenericRippleColor),
                )
                // With no color set, the ripple color is 0.
                val rippleColor = rippleAttrs.getColor(0, 0)
                rippleAttrs.recycle()
                // With no mask layer, the ripple is masked by the rounded shape.
                buttonView.background = RippleDrawable(ColorStateList.valueOf(rippleColor), shape, null)

                genericButton.contentDescription = genericButton.context.getString(R.string.gpay_logo_description)
                button.d = genericButton
                button.addView(genericButton)
                // Inner clicks go to the outer button, whose listener is set in the update block.
                button.d.setOnClickListener(button)
                // This path still yields a working button; the log only records the fallback.
                Log.e("PayButton", "Failed to create latest buttonView: Google Play Services version is outdated.")
            } else if (TextUtils.isEmpty(buttonOptions.e)) {
                // The button is left with no child view here, so nothing is shown.
                Log.e("PayButton", "Failed to create buttonView: allowedPaymentMethods cannot be empty.")
            } else {
                val buttonContext = button.context
                Preconditions.checkNotNull(buttonContext)
                val module = try {
                    DynamiteModule.load(buttonContext, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.wallet_dynamite")
                } catch (e: DynamiteModule.LoadingException) {
                    // A load failure here escapes the factory instead of being logged like the
                    // failures below.
                    throw IllegalStateException(e)
                }
                // The actual button view is created remotely by the wallet dynamite module.
                try {
                    val binder: IBinder? =
                        module.instantiate("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl")
                    val creator: zza? = if (binder == null) {
                        null
                    } else {
                        val local: IInterface? =
                            binder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator")
                        // A same-process implementation is used directly; otherwise the binder is
                        // wrapped for remote calls.
                        if (local is zza) local else PayButtonCreatorProxy(binder)
                    }
                    if (creator != null) {
                        val contexts = arrayOf<Context>(module.moduleContext, buttonContext)
                        val wrapper = ObjectWrapper.wrap(contexts)
                        val data = creator.zza()
                        // The contexts are written before the options, and the remote side reads
                        // them in this order.
                        zzc.zzd(data, wrapper)
                        zzc.zzc(data, buttonOptions)
                        val reply = creator.zzb(1, data)
                        val result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder())
                        // The reply is recycled only after its binder has been read.
                        reply.recycle()
                        view = ObjectWrapper.unwrap(result) as View?
                    } else {
                        Log.e("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.")
                    }
                } catch (e: RemoteException) {
                    Log.e("PayButtonProxy", "Failed to create PayButton using dynamite package", e)
                } catch (e: DynamiteModule.LoadingException) {
                    Log.e("PayButtonProxy", "Failed to create PayButton using dynamite package", e)
                }
                // This is set even when null, so no earlier view reference is kept.
                button.d = view
                if (view == null) {
                    Log.e("PayButton", "Failed to create buttonView")
                } else {
                    button.addView(view)
                    button.d.setOnClickListener(button)
                }
            }
            button
        },
        modifier = modifier,
        update = { payButton ->
            // Update enabled state alpha manually for visual feedback
            payButton.alpha = if (enabled) 1f else 0.5f

            // Sync the enabled property.
            payButton.isEnabled = enabled

            // Re-assign the click listener when the lambda or enabled state changes.
            payButton.setOnClickListener(if (enabled) ClickListener(onClick) else null)
        },
    )
}
