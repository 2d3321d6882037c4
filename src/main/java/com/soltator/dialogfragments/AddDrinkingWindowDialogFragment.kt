/*
 * Shows a dialog, styled as a bottom sheet, where the user picks a drinking window for a vintage,
 * backed by AddDrinkingWindowViewModel. onCreate uses the argument ids to decide whether to load
 * vintage data or close at once. onCreateView wires the pickers, switch and buttons, and collects
 * view-model flows that set picker bounds and values. onViewCreated seeds the selected years from
 * a serialized DrinkingWindowDisplayModel and, by premium or trial status, loads or applies a
 * recommended window. Done copies the picker values into the view model before saving, and the
 * saved flow goes to DrinkingWindowSaveContinuation.
 */
package com.soltator.dialogfragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.callbacks5.LongValueListener
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.views.databinding.AddDrinkingWindowDialogFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.show
import javax.inject.Inject
import app.dialogs.DrinkingWindowCheckListener
import app.dialogs.EndYearPickerListener
import app.dialogs.StartYearPickerListener
import app.viewmodels.AddDrinkingWindowViewModel
import app.dialogs.DrinkingWindowSaveContinuation
import soltator.web.app.R

@AndroidEntryPoint
class AddDrinkingWindowDialogFragment : Hilt_AddDrinkingWindowDialogFragment() {

  /**
   * Inflated on first access and reused, so the listeners set in onCreateView and the root it
   * returns belong to the same binding.
   */
  val binding by lazy {
    AddDrinkingWindowDialogFragmentBinding.inflate(layoutInflater)
  }

  @Inject
  lateinit var billingHelper: PremiumBillingManager

  @Inject
  lateinit var kvs: KeyValueStore

  @Inject
  lateinit var tracker: AnalyticsTracker

  @Inject
  lateinit var featureGate: LongValueListener

  val viewModel: AddDrinkingWindowViewModel by viewModels()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    // Bundle.getLong gives 0 for a missing key, so with a bundle present the dialog closes only
    // when neither id was supplied.
    val vintageId = arguments?.getLong("VINTAGE_ID")
    val localUserVintageId = arguments?.getLong("LOCAL_USER_VINTAGE_ID")
    if (vintageId == 0L && localUserVintageId == 0L) {
      dismiss()
    } else {
      viewModel.loadVintageData(vintageId, localUserVintageId)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Each listener gets this fragment, so it can reach the binding and view model.
    binding.pickerStartYear.setOnValueChangedListener(
      StartYearPickerListener(
        this
      )
    )
    binding.pickerEndYear.setOnValueChangedListener(
      EndYearPickerListener(
        this
      )
    )
    binding.layoutDwFooterPremiumUser.switchDw.setOnCheckedChangeListener(
      DrinkingWindowCheckListener(
        this
      )
    )
    // The current picker values are pushed first, so the save uses exactly what is on screen.
    binding.done.setOnClickListener {
      viewModel.updateSelectedYearValues(
        binding.pickerStartYear.value,
        binding.pickerEndYear.value
      )
      viewModel.saveDrinkingWindow()
    }
    binding.close.setOnClickListener {
      dismiss()
    }
    binding.layoutDwFooterFreeUser.root.setOnClickListener {
      dismiss()
    }
    // The same start and end years bound both pickers, so either picker can range over the whole
    // span.
    collectLatestLifeCycleFlow(viewModel.wineryName, onCollect = {
      binding.pickerStartYear.maxValue = it.endYear
      binding.pickerStartYear.minValue = it.startYear
      binding.pickerEndYear.maxValue = it.endYear
      binding.pickerEndYear.minValue = it.startYear
    })

    collectLatestLifeCycleFlow(viewModel.drinkFromYear, onCollect = {
      binding.pickerStartYear.value = it
    })

    collectLatestLifeCycleFlow(viewModel.drinkToYear, onCollect = {
      binding.pickerEndYear.value = it
    })

    collectLatestLifeCycleFlow(viewModel.vintageTitle, onCollect = {
      binding.layoutDwFooterFreeUser.tvPremiumDrinkingWindow.text = it
    })

    // Once fromYear is non-null, toYear and both fetched recommended years must already be set,
    // because any null among them throws here.
    collectLatestLifeCycleFlow(viewModel.fromYear, onCollect = {
      if (it != null) {
        binding.pickerStartYear.value = viewModel.fromYear.value!!
        binding.pickerEndYear.value = viewModel.toYear.value!!
        viewModel.setFetchedRecommendedValues(
          viewModel.fetchedRecommendedFromYear.value!!,
          viewModel.fetchedRecommendedToYear.value!!
        )
        binding.layoutDwFooterPremiumUser.powerBySoltator.isVisible = false
      }
    })
    // Save results are handed to a continuation that receives this fragment.
    collectLatestLifeCycleFlow(viewModel.saved, onCollect = DrinkingWindowSaveContinuation(this))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // On API 33 and above the typed getSerializable is used. Older versions cast instead, which
    // yields null if the key is absent or holds another type.
    val fetchedDrinkingWindow =
      arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getSerializable("premium_drinking_window", DrinkingWindowDisplayModel::class.java)
        } else {
          it.getSerializable("premium_drinking_window") as? DrinkingWindowDisplayModel
        }
      }

    // Both years are null when no window was passed.
    viewModel.setSelectedValues(
      fetchedDrinkingWindow?.startYear, fetchedDrinkingWindow?.endYear
    )

    kvs.getLongValue("userId")
    if (billingHelper.isPremium()) {
      // Premium users get a fresh recommendation when there is no window or it was user-defined.
      // Otherwise the passed recommendation is applied and the switch is turned on.
      if (fetchedDrinkingWindow == null || fetchedDrinkingWindow.isUserDefinedWindow) {
        viewModel.loadRecommendedDrinkingWindow()
      } else {
        viewModel.updateRecommendedDrinkingWindow(fetchedDrinkingWindow)
        binding.layoutDwFooterPremiumUser.switchDw.isChecked = true
      }
    } else if (billingHelper.isTrialActive()) {
      binding.layoutDwFooterFreeUser.root.show(false)
      binding.divider.show(false)
    }
  }
}
