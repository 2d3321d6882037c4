/*
 * Builds in code a centered vertical layout with an info text and a button. The button starts the
 * home screen at tab 1 through an intent, then finishes the hosting activity so it leaves the back
 * stack.
 */
package com.soltator.elbevik

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.api.AnalyticsTracker
import app.fragments.Hilt_OrderHistoryEmptyFragment
import app.navigation.ActivityIntents
import dagger.hilt.android.AndroidEntryPoint
import soltator.web.app.R

/**
 * Shown in the order history when the user has no orders yet: a way to the market instead.
 */
@AndroidEntryPoint
class OrderHistoryEmptyFragment : Hilt_OrderHistoryEmptyFragment() {

    /**
     * Exposed as a plain public field, with no getter or setter.
     */
    @JvmField
    var tracker: AnalyticsTracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        val info = TextView(context)
        info.setText(R.string.order_history_info)
        info.gravity = Gravity.CENTER
        root.addView(info)
        val shop = Button(context)
        shop.setText(R.string.browse_by_merchant)
        shop.setOnClickListener {
            // Tab 1 of the home screen is the market.
            startActivity(ActivityIntents().createTabIntent(1, context))
            // If the fragment is no longer attached, activity is null and nothing is finished.
            activity?.finish()
        }
        root.addView(shop)
        return root
    }
}
