/*
 * Measures the soft keyboard's height and uses it to move a layout guideline on a review screen.
 * An invisible, zero-width, full-height popup resizes with the keyboard in adjust-resize mode. On
 * each global layout pass, its view compares the visible frame bottom with the largest bottom seen
 * so far. That hidden height, plus space for the button bar and scroll view, sets the fragment's
 * guideline percent.
 */
package app.rating

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.listeners.CallbackRouter
import com.soltator.fragments.DecimalReviewFragment
import kotlin.math.min

class SoftInputPopup(mActivity: FragmentActivity, private val host: Host) : PopupWindow(mActivity), ViewTreeObserver.OnGlobalLayoutListener {
    private val anchorView = View(mActivity)
    /**
     * Largest visible-frame bottom seen so far, used as the keyboard-closed baseline; it starts at
     * 0, so the first layout pass sets it.
     */
    private var maxBottom = 0

    interface Host

    init {
        contentView = anchorView
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this)
        setBackgroundDrawable(ColorDrawable(0))
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        if (!isShowing) {
            val decorView = mActivity.window.decorView
            // Show the popup once the decor view is attached
            decorView.post { showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0) }
        }

    }

    override fun onGlobalLayout() {
        val rect = Rect()
        anchorView.getWindowVisibleDisplayFrame(rect)
        val current = rect.bottom

        if (current > maxBottom)
            maxBottom = current

        // Example: a baseline of 2000 and a current bottom of 1200 give 800 pixels hidden by the
        // keyboard.
        val hiddenDecorHeight = maxBottom - current

        // Requires the host to be a CallbackRouter whose target is a DecimalReviewFragment;
        // otherwise the casts throw.
        val decimalReviewFragment = (host as CallbackRouter).target as DecimalReviewFragment
        val buttonHeight = decimalReviewFragment.binding.content.buttonBar.getLayout().getHeight()
        val percent = decimalReviewFragment.binding.content.scrollView.getHeight() * 0.3f
        val systemButtonSpace = (hiddenDecorHeight + buttonHeight + percent)
        val height = decimalReviewFragment.binding.root.getHeight().toFloat()
        var size = systemButtonSpace / height
        // Example: 800 hidden, 100 for buttons and 30% of a 1000 scroll view give 1200; over an
        // 1800 root that is 0.667, so the guideline becomes 0.333. Roots under 1080 cap size at
        // 0.75, which keeps the guideline at 0.25 or more.
        if (height < 1080 && size > 0.75f)
            size = 0.75f

        // The guideline is capped at 0.5 however small the keyboard space is.
        decimalReviewFragment.guidelinePercent = min(0.5f, 1 - size)
        decimalReviewFragment.applyCollapsedConstraints()
    }
}
