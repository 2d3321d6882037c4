/*
 * Bottom sheet presenting one premium feature: an image, title, subtitle and one or two buttons,
 * all taken from a PremiumShowCaseFeatureData in the arguments. onCreateView fills the lazily
 * inflated binding from that data, and both buttons simply dismiss the sheet. isShowing turns true
 * when the view is built and false in onDismiss.
 */
package com.soltator.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.premium.callbacks.PremiumShowcaseOnShowListener
import com.soltator.helpers.IntentFactory
import com.soltator.views.databinding.FragmentPremiumFeatureShowcaseBinding
import app.extensions.getSerializableCompat
import app.extensions.underline
import java.io.Serializable

class PremiumFeatureShowcaseFragment : Hilt_PremiumFeatureShowcaseFragment() {
    var listener: PremiumListener? = null
    var helper: IntentFactory? = null
    var isShowing: Boolean = false
    /**
     * Inflated on first access from the fragment's layoutInflater, so the same binding is returned
     * if onCreateView runs again.
     */
    val binding by lazy {
        FragmentPremiumFeatureShowcaseBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val featureType = arguments?.getInt(ARG_FEATURE_TYPE, defaultFeatureType)
        val featureData = arguments?.getSerializableCompat(ARG_FEATURE_DATA, PremiumShowCaseFeatureData::class.java)
        with(binding) {
            primaryButton.setOnClickListener {
                dismiss()
            }
            secondaryButton.setOnClickListener {
                dismiss()
            }
        }
        // The dialog already exists by the time onCreateView runs, so this replaces any on-show
        // listener it had.
        dialog?.setOnShowListener(PremiumShowcaseOnShowListener(this))
        with(binding) {
            isShowing = true
            // Without feature data the views keep their layout defaults, though isShowing is still
            // set.
            featureData?.let {
                headingImage.setImageResource(it.headingImageResourceID)
                primaryText.text = it.title
                secondaryText.text = it.subTitle
                primaryButton.setText(it.primaryButton)
                with(secondaryButton) {
                    // A secondaryButton of 0 means no second button: it goes INVISIBLE and keeps
                    // its room, while the space view is GONE.
                    if (it.secondaryButton == 0) {
                        space.visibility = View.GONE
                        visibility = View.INVISIBLE
                    } else {
                        setText(it.secondaryButton)
                        underline()
                        space.visibility = View.VISIBLE
                        visibility = View.VISIBLE
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    /**
     * Serializable so it can travel in the arguments Bundle under ARG_FEATURE_DATA.
     */
    data class PremiumShowCaseFeatureData(
        @DrawableRes val headingImageResourceID: Int,
        val title: String,
        val subTitle: String,
        @StringRes val primaryButton: Int,
        @StringRes val secondaryButton: Int,
    ) : Serializable {
        /**
         * Takes the three resource IDs first and only reorders the arguments into the primary
         * constructor.
         */
        constructor(
            @DrawableRes headingImageResourceID: Int,
            @StringRes primaryButton: Int,
            @StringRes secondaryButton: Int,
            title: String,
            subTitle: String,
        ) : this(headingImageResourceID, title, subTitle, primaryButton, secondaryButton)
    }

    interface PremiumListener {
        fun onItemSelected(id: Long?)
    }

    companion object {
        const val ARG_FEATURE_TYPE = "FeatureType"
        const val ARG_FEATURE_DATA = "FeatureData"
        const val defaultFeatureType = 1
    }
}
