package checkout

import android.view.ViewGroup
import android.widget.TextView
import com.soltator.checkout.R

/** The checkout footer shown after a failed payment: one retry action in place of its content. */
object FooterHelper {
    @JvmStatic
    fun showFooter(container: ViewGroup, onRetry: () -> Unit) {
        container.removeAllViews()
        val retry = TextView(container.context)
        retry.setText(R.string.retry)
        retry.setOnClickListener { onRetry() }
        container.addView(retry)
        container.visibility = android.view.View.VISIBLE
    }
}
