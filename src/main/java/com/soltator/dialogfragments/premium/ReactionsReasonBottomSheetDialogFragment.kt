package com.soltator.dialogfragments.premium

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.premium.ReactionsReasonBannerCollector
import app.viewmodels2.ReactionsViewModel
import com.google.android.material.chip.Chip
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import com.soltator.views.R
import com.soltator.views.databinding.ReactionsReasonBottomSheetBinding
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Second step of a reaction to a recommended wine: why the user wants more (POSITIVE) or less
 * (NEGATIVE) of it. Each reason sends its taste signal; the first answer from the server shows a
 * banner and closes the sheet.
 */
class ReactionsReasonBottomSheetDialogFragment : Hilt_ReactionsReasonBottomSheetDialogFragment() {

    enum class ReactionReasonType {
        POSITIVE,
        NEGATIVE
    }

    lateinit var binding: ReactionsReasonBottomSheetBinding
    lateinit var viewModel: ReactionsViewModel
    lateinit var daoSession: DaoSession
    lateinit var tracker: AnalyticsTracker
    lateinit var wine: Wine

    var reactionReasonType = ReactionReasonType.POSITIVE
    var isPremium = false

    /** Set once a reason reached the server, so closing the sheet is not tracked as a close. */
    private var reasonSubmitted = false

    private val pageName: String
        get() = if (reactionReasonType == ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        // Shared with the reactions sheet of the same activity.
        viewModel = ViewModelHelper.getViewModel(requireActivity(), ReactionsViewModel::class.java) as ReactionsViewModel
        reactionReasonType = arguments?.getSerializable(ARG_TYPE) as? ReactionReasonType ?: ReactionReasonType.POSITIVE
        isPremium = arguments?.getBoolean(ARG_PREMIUM) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReactionsReasonBottomSheetBinding.inflate(inflater)
        val vintage = daoSession.vintageDao.load(arguments?.getLong(ARG_VINTAGE_ID))
        val loadedWine = vintage?.local_wine
        if (loadedWine == null) {
            dismiss()
            return binding.root
        }
        wine = loadedWine
        binding.tvTitle.setText(
            if (reactionReasonType == ReactionReasonType.POSITIVE) R.string.what_did_you_like else R.string.what_did_you_not_like
        )
        binding.tvType.setOnClickListener(ReactionTypeClickListener(this))
        val style = wine.wineStyle
        if (style != null) {
            binding.tvStyle.text = style.name
            binding.tvStyle.setOnClickListener(ReactionStyleListener(this))
        } else {
            binding.tvStyle.visibility = View.GONE
        }
        binding.grapes.removeAllViews()
        wine.grapeList?.forEach { grape ->
            val chip = Chip(requireContext())
            chip.text = grape.name
            val grapeId = Ref.LongRef()
            grapeId.element = grape.id
            chip.setOnClickListener(ReactionGrapeListener(this, grapeId))
            binding.grapes.addView(chip)
        }
        binding.tvPrice.setOnClickListener(ReactionPriceListener(this))
        binding.tvOther.setOnClickListener(ReactionOtherListener(this))
        binding.closeButton.setOnClickListener(com.facebook.login.widget.d_2(this, 16))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sent.collect(ReactionsReasonBannerCollector(this@ReactionsReasonBottomSheetDialogFragment))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!reasonSubmitted) {
            tracker.trackEvent(AnalyticsEvent.PREMIUM_REACTIONS_ACTION, "Page", pageName, "Action", "Close")
        }
    }

    /** Sends the reaction to the wine itself, as "more" or "less" of it. */
    fun submitWineReaction(wineId: Long) {
        viewModel.sendSignal(
            SignalInput(
                if (reactionReasonType == ReactionReasonType.POSITIVE) SignalType.Name.UWP_WINE_POS else SignalType.Name.UWP_WINE_NEG,
                wineId
            )
        )
    }

    /**
     * Closing without a reason still sends the reaction to the recommendation it was given on,
     * with the recommendation's UUID and price.
     */
    fun submitSelection() {
        if (reasonSubmitted || !::wine.isInitialized) {
            return
        }
        val metadata = HashMap<String, Any?>()
        arguments?.getString(ARG_UUID)?.let { metadata["uuid"] = it }
        if (arguments?.containsKey(ARG_PRICE_ID) == true) {
            metadata["price_id"] = arguments?.getLong(ARG_PRICE_ID)
        }
        viewModel.sendSignal(
            SignalInput(
                if (reactionReasonType == ReactionReasonType.POSITIVE) SignalType.Name.MFY_WINE_POS else SignalType.Name.MFY_WINE_NEG,
                wine.id,
                metadata
            )
        )
        reasonSubmitted = true
    }

    /** Called when the server took a reason. */
    fun handleReasonSubmitted() {
        reasonSubmitted = true
    }

    /**
     * The negative price reason continues in the price slider sheet, which replaces this one; the
     * reaction to the recommendation is sent as the user moves on.
     */
    fun switchTo() {
        submitSelection()
    }

    companion object {
        private const val ARG_VINTAGE_ID = "VINTAGE_ID"
        private const val ARG_PRICE_ID = "price_id"
        private const val ARG_UUID = "UUID"
        private const val ARG_TYPE = "reaction_reason_type"
        private const val ARG_PREMIUM = "IsPremiumKey"

        fun newInstance(
            vintageId: Long,
            priceId: Long?,
            uuid: String?,
            type: ReactionReasonType,
            isPremium: Boolean
        ) = ReactionsReasonBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_VINTAGE_ID, vintageId)
                priceId?.let { putLong(ARG_PRICE_ID, it) }
                uuid?.let { putString(ARG_UUID, it) }
                putSerializable(ARG_TYPE, type)
                putBoolean(ARG_PREMIUM, isPremium)
            }
        }

        /** Closes the sheet even after its state was saved, e.g. while another sheet opens. */
        fun dismissSheet(sheet: ReactionsReasonBottomSheetDialogFragment) {
            sheet.dismissAllowingStateLoss()
        }
    }
}
