/*
 * Shows a bottom sheet for one locally stored vintage with its label image, names and rating, and
 * wires its buttons to the reaction, rating, why and preference listeners. newInstance packs the
 * vintage id and the optional price id and UUID into arguments. onCreate reads the id and looks up
 * the view model, and onCreateView loads the vintage, fills the views and starts a background
 * details fetch. That fetch runs in a scope owned by the fragment and is cancelled in onDestroy.
 */
package com.soltator.dialogfragments.premium

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.helpers.ViewModelHelper
import com.soltator.helpers.VintageHelper
import com.soltator.views.PicassoHelper
import com.soltator.views.R
import com.soltator.views.ReviewViewHelper
import com.soltator.views.databinding.ReactionsBottomSheetBinding
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.squareup.picasso.Picasso
import app.premium.ReactionsPreferenceClickListener
import app.premium.ReactionsRatingClickListener
import app.premium.ReactionsWhyClickListener
import reporting.ErrorReporter
import app.api.AnalyticsTracker
import app.viewmodels2.FetchVintageDetailsCoroutine
import app.viewmodels2.ReactionsViewModel
import javax.inject.Inject

class ReactionsBottomSheetDialogFragment :
    Hilt_ReactionsBottomSheetDialogFragment() {
    lateinit var binding: ReactionsBottomSheetBinding
    lateinit var viewModel: ReactionsViewModel

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var daoSession: DaoSession

    /**
     * Null only when the fragment has no arguments; newInstance always stores the id.
     */
    var vintageId: Long? = null

    /**
     * Not tied to the view lifecycle: each onCreateView launches one more fetch here, and all of
     * them stop only when onDestroy cancels the scope.
     */
    private val fetchScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the transparent sheet
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)

        viewModel = ViewModelHelper.getViewModel(requireActivity(), ReactionsViewModel::class.java)
        vintageId = arguments?.getLong(VINTAGE_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReactionsBottomSheetBinding.inflate(inflater)
        val vintage = daoSession.vintageDao.load(vintageId)
        // On a missing vintage the sheet dismisses and reports it, yet still returns the unfilled
        // layout and launches the fetch below.
        if (vintage == null) {
            dismiss()
            ErrorReporter.getInstance().log("Vintage is null for Premium Reactions")
        } else {
            val statistics = VintageHelper.toLocalStatistics(vintage)

            // Label image with rounded corners and a placeholder
            val requestCreator = Picasso.get().load(VintageHelper.getLabelUri(vintage))
            requestCreator.transform(PicassoHelper.transformationCornerRadiusFourteen)
            requestCreator.fit()
            requestCreator.centerCrop()
            requestCreator.placeholder(R.drawable.thumbnail_placeholder)
            requestCreator.into(binding.ivWineImage, null)

            binding.tvWineName.text = VintageHelper.getWineNameWithYear(vintage)
            binding.tvWineryName.text = VintageHelper.getWineryName(vintage)
            ReviewViewHelper.setRatingTextAndIcon(binding.tvRating, statistics.ratingsAverage.toFloat())
            // The resource string is used as a format pattern, with the count as its only
            // argument.
            binding.tvRatingCount.text = getString(R.string.int_in_paranthesis).format(statistics.ratingsCount)
            binding.clWineDetails.setOnClickListener(ReactionsRatingClickListener(this))
            // Show more counts as a positive reaction and show less as a negative one.
            binding.tvShowMore.setOnClickListener(ReactionPositiveClickListener(this, vintage))
            binding.tvShowLess.setOnClickListener(ReactionNegativeClickListener(this, vintage))
            binding.tvWhy.setOnClickListener(ReactionsWhyClickListener((this)))
            binding.tvManagePref.setOnClickListener(ReactionsPreferenceClickListener(this))
        }
        // Runs whether or not the vintage loaded; vintageId and the stored "pref_key_state" may
        // each be null here.
        CoroutineBuilders.launch(
            fetchScope,
            block = FetchVintageDetailsCoroutine(viewModel, vintageId, prefs.getString("pref_key_state", null), null)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroy() {
        // Cancelling first stops pending fetches before the fragment is torn down.
        fetchScope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val VINTAGE_ID = "VINTAGE_ID"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @param uuid       uuid (nullable)
         * @param vintageId  vintage id
         * @param priceId    price id (nullable)
         * @return A new instance of fragment ReactionsBottomSheetDialogFragment.
         */
        @JvmStatic fun newInstance(uuid: String?, vintageId: Long, priceId: Long?) = ReactionsBottomSheetDialogFragment().apply {
            // price_id and UUID are stored only when non-null, so the listeners then read 0 for
            // the price id and null for the UUID.
            arguments = Bundle().apply {
                putLong(VINTAGE_ID, vintageId)
                priceId?.let {
                    putLong("price_id", it)
                }
                uuid?.let {
                    putString("UUID", uuid)
                }
            }
        }
    }
}
