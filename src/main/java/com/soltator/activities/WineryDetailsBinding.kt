package com.soltator.activities

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewbinding.ViewBinding
import com.soltator.views.databinding.OfflineScreenBinding

/**
 * Views of the winery page (winery_detail_layout), a flipper whose first child is the loading
 * state and whose second shows the winery. The names are those the page reads them by.
 */
class WineryDetailsBinding(
    @JvmField val rootView: ViewFlipper,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val headerView: View,
    @JvmField val footerView: View,
    @JvmField val statusText: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val divider1: View,
    @JvmField val divider2: View,
    @JvmField val regionCountryLayout: LinearLayout,
    @JvmField val ratingLayout: LinearLayout,
    @JvmField val offlineScreen: OfflineScreenBinding,
    @JvmField val listContainer: View,
    @JvmField val progressView: TextView,
    @JvmField val tabsFrameLayout: FrameLayout,
    @JvmField val progressBinding: TextView,
    @JvmField val frameLayout: ViewFlipper,
    @JvmField val shipToBinding: TextView,
    @JvmField val bottomBar: TextView,
    @JvmField val scrollContent: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
