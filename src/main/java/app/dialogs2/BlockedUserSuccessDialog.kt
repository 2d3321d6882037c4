/*
 * Shows a borderless, non-dimming panel pinned near the top of the screen, built from the
 * dialog_blocked_user_success layout. onCreate checks that the layout holds five required views
 * and keeps the two buttons in a binding. It then styles the window so that touches outside the
 * panel pass through to whatever is behind it. The panel cannot be cancelled: it closes only
 * through the close button or the call-to-action button, and the call-to-action button also runs
 * the optional callback.
 */
package app.dialogs2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.soltator.views.Util
import viewbindings.DialogBlockedUserSuccessBinding
import soltator.web.app.R

/**
 * ctx serves as the Dialog's context and, when it is an Activity, as the target for forwarded back
 * presses; the value returned by callback is ignored.
 */
class BlockedUserSuccessDialog(
  private val ctx: Context,
  val callback: kotlin.jvm.functions.Function0<out Any>?,
) : Dialog(ctx) {
  private lateinit var binding: DialogBlockedUserSuccessBinding

  /**
   * Forwards the back press to the host when it is an Activity; for any other context only
   * Dialog's own handling runs.
   */
  override fun onBackPressed() {
    // The dialog is made non-cancelable in onCreate, so this call leaves it open while the
    // Activity handles the back press.
    super.onBackPressed()
    (ctx as? Activity)?.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Android rejects window feature requests made after setContentView, so this must come first.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    val view = layoutInflater.inflate(R.layout.dialog_blocked_user_success, null, false)

    // Error for a view the layout is required to contain but doesn't
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Only the two buttons are kept in the binding. The three views below are just checked for
    // presence, and any missing one throws a NullPointerException that names its resource.
    val btnCta = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as Button? ?: throw missingView(R.id.btn_cta)
    val ibClose = ViewBindings.findChildViewById<View>(view, R.id.ib_close) as ImageButton? ?: throw missingView(R.id.ib_close)
    if (ViewBindings.findChildViewById<View>(view, R.id.iv_icon) as ImageView? == null) throw missingView(R.id.iv_icon)
    if (ViewBindings.findChildViewById<View>(view, R.id.tv_message) as TextView? == null) throw missingView(R.id.tv_message)
    if (ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView? == null) throw missingView(R.id.tv_title)

    val layout = view as ConstraintLayout
    binding = DialogBlockedUserSuccessBinding(layout, btnCta, ibClose)
    setContentView(layout)
    setCancelable(false)

    // With no dimming and FLAG_NOT_TOUCH_MODAL set, touches outside the panel reach the screen
    // behind it, so that screen stays usable while the panel is shown.
    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window?.setFlags(
      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
      WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
    )

    // A single inset applies to all four sides, so this margin pads the top and bottom of the
    // transparent background as well as its sides.
    val backgroundDrawable = InsetDrawable(
      ColorDrawable(Color.TRANSPARENT),
      Util.dpToPx(ctx, ctx.resources.getDimension(R.dimen.floating_dialog_horizontal_margin))
    )

    window?.setBackgroundDrawable(backgroundDrawable)

    // Assigning the attributes back in the last step is what makes the window apply gravity, width
    // and y; if window is null, every step here is skipped.
    with(window?.attributes) {
      this?.gravity = Gravity.TOP
      this?.width = ViewGroup.LayoutParams.MATCH_PARENT
      this?.y = Util.dpToPx(ctx, 54f)

      window?.attributes = this
    }

    binding.ibClose.setOnClickListener { dismiss() }

    // dismiss runs before the callback, so the callback fires while the panel is already closing;
    // with a null callback this button acts like the close button.
    binding.btnCta.setOnClickListener {
      dismiss()
      callback?.invoke()
    }
  }
}
