/*
 * Shows a band promotion takeover screen built from a serialized banner passed in the fragment
 * arguments. When the action runs, it opens the home launcher for that band and then finishes the
 * hosting activity. onCreateView must set `band` before showActionResult can use it. If the banner
 * is missing or has no band, onCreateView finishes the activity instead.
 */
package com.soltator.fragments.takeover

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.TextBinder
import com.soltator.jsonModels.Banner
import com.soltator.models.Band
import com.soltator.models.BannerType
import com.soltator.models.TakeoverBanner
import soltator.web.app.R

class BandPromoFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView, and only when the banner carries a band; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var band: Band

    override fun getActionLabel(): String {
        return "Open Market"
    }

    override fun getBannerType(): BannerType {
        return BannerType.BAND_PROMO
    }

    override fun showActionResult() {
        activity?.let {
            val intent = HomeLauncherIntentBuilder(it).apply {
                // Inside apply, a bare `band` refers to the builder's property, so the qualified
                // `this@BandPromoFragment` is needed to copy the fragment's value rather than
                // assign the builder's property to itself.
                band = this@BandPromoFragment.band
            }.build()

            startActivity(intent)
            // The new activity is started first, so the takeover activity only finishes once the
            // launcher intent has been handed off.
            it.supportFinishAfterTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_band_promo, container, false)
        val topImageView = view.findViewById<ImageView>(R.id.top_image)
        val headerMessage = view.findViewById<TextView>(R.id.header_message)
        val message = view.findViewById<TextView>(com.facebook.R.id.message)

        // Both arguments are cast as nullable, so a missing key yields null here rather than a
        // cast exception.
        val banner = requireArguments().getSerializable("takeover_banner") as TakeoverBanner?
        val serverBanner = requireArguments().getSerializable("server_banner") as Banner?

        if (banner != null) {
            val bannerBand = banner.band
            if (bannerBand != null) {
                band = bannerBand
                // Buttons are bound only once a band is known, because the action later depends on
                // `band` being initialized.
                bindButtons(view, banner, serverBanner)
            } else {
                requireActivity().supportFinishAfterTransition()
                // Returns before the image and texts are bound, since the activity is already
                // finishing.
                return view
            }

            // Each optional field is bound only when present, so absent values keep whatever the
            // layout defines.
            if (banner.top_image_url != null) {
                bindImage(topImageView, banner.top_image_url)
            }

            if (!TextUtils.isEmpty(banner.title_message)) {
                TextBinder.setText(headerMessage, banner.title_message)
            }

            if (!TextUtils.isEmpty(banner.message)) {
                TextBinder.setText(message, banner.message)
            }
        } else {
            requireActivity().supportFinishAfterTransition()
        }

        return view
    }

    companion object {
        const val NO_VALUE = 0
    }
}
