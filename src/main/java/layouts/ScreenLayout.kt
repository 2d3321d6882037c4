package layouts

import android.view.View
import androidx.viewbinding.ViewBinding

/** A screen's root view with the binding of its full-screen progress overlay. */
class ScreenLayout(@JvmField val root: View, @JvmField val progress: ViewBinding)
