package com.google.android.exoplayer2.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.CameraSelector
import androidx.coordinatorlayout.widget.CoordinatorLayout
import adapters.TasteTabsAdapter
import app.adapters.TasteSummaryAdapter
import app.clicks.MixedCaseActivity2
import app.clicks.PreferenceDetailBaseActivity
import app.filters.FilterSelectionClosedEvent
import app.fragments.ShoppingCartDetailFragment
import app.locationpicker.LocationPickerFragment2
import app.rating.Navigator
import checkout.MerchantInfoBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.CoreApplication
import com.soltator.activities.FilterSelectActivity
import com.soltator.activities.ProfileOnboardingActivity
import com.soltator.activities.WebViewActivity
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.dialogfragments.AddNoteBottomSheetDialogFragment
import com.soltator.elbevik.activities.BoxedContentActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.fragments.DecimalRatingFragment
import com.soltator.fragments.StoryCaptureCameraFragment
import com.soltator.fragments.WineObjectTypeDetailsFragment

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type, so an id paired with another type throws
 * ClassCastException. Ids without a branch of their own fall to the last one.
 */
class g_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            5 -> {
                // Tapping outside the filter sheet closes it.
                val activity = target as FilterSelectActivity
                org.greenrobot.eventbus.EventBus.getDefault().post(FilterSelectionClosedEvent())
                activity.supportFinishAfterTransition()
            }
            6 -> (target as ProfileOnboardingActivity).supportFinishAfterTransition()
            // Edit leaves the summary, as the popup menu's edit item does.
            7 -> (target as TasteSummaryAdapter).host.setExpanded(false)
            8 -> toggleSheet((target as RecentScansFragment).requireView())
            10 -> {
                val activity = target as OrderConfirmationActivity
                Navigator.openUserProfile(activity, CoreApplication.getCurrentUserId())
                activity.supportFinishAfterTransition()
            }
            12 -> {
                // With no pickup point nearby, the card sends the user to search another address.
                val fragment = target as LocationPickerFragment2
                val field = fragment.searchEditText
                field.requestFocus()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }
            14 -> {
                val binder = target as MerchantInfoBinder
                val intent = Intent(binder.context, WebViewActivity::class.java)
                intent.putExtra("web_url", binder.cart.merchant.tos_url)
                binder.context.startActivity(intent)
            }
            19 -> {
                // The note button opens the note editor with the current note; a saved note goes
                // back into the view model and its first line onto the button.
                val fragment = target as DecimalRatingFragment
                val note = fragment.viewModel.noteLiveData.value
                val noteFragment = AddNoteBottomSheetDialogFragment()
                val args = android.os.Bundle()
                if (!note.isNullOrEmpty()) {
                    args.putString("arg_note", note)
                }
                noteFragment.arguments = args
                noteFragment.listener = object : AddNoteBottomSheetDialogFragment.NoteListener {
                    override fun onNoteSaved(note: String) {
                        fragment.viewModel.noteLiveData.value = note
                        (fragment.binding.labelText as android.widget.Button).text = note.lines().first()
                    }

                    override fun onCancel() {
                    }
                }
                noteFragment.show(fragment.childFragmentManager, "AddNoteBottomSheetDialogFragment")
            }
            21 -> {
                // Switches between the back and the front camera and binds the preview again.
                val preview = (target as StoryCaptureCameraFragment).cameraPreview
                preview.cameraSelector = if (preview.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
                preview.cameraProvider?.unbindAll()
                preview.bindCamera(preview)
            }
            22 -> (target as WineObjectTypeDetailsFragment).openTasteProfile()
            25 -> {
                // Browse opens the explore list of the cart's merchant.
                val fragment = target as ShoppingCartDetailFragment
                val intent = Intent()
                intent.setClassName(fragment.requireContext(), "com.soltator.activities.WineExploreActivity")
                intent.putExtra("merchant_id", fragment.cart.merchant_id)
                fragment.startActivity(intent)
            }
            26 -> {
                // The box is picked from the user's taste preferences; they open from here and the
                // box is reloaded when they come back.
                val activity = target as BoxedContentActivity
                activity.tracker.trackEvent(
                    activity.trackingAction,
                    "Club ID",
                    activity.wineClubId,
                    "Type",
                    activity.trackingType,
                    "Page",
                    "Box content",
                    "Action",
                    "Why these wines",
                )
                activity.resultLauncher.launch(Intent(activity, UserPreferenceActivity::class.java))
            }
            // Not the Google Pay path, and no checkout info yet.
            27 -> (target as MixedCaseActivity2).executeInBackground(null, false)
            28 -> (target as PreferenceDetailBaseActivity).searchFor()
            else -> {
                // The dislike option shows the DISLIKE tab; the pager callback highlights it.
                val activity = target as UserPreferenceActivity
                val pager = activity.binding.viewPager
                val index = (pager.adapter as TasteTabsAdapter).tabs.indexOf(TasteTabsAdapter.Tab.DISLIKE)
                if (index >= 0) {
                    pager.currentItem = index
                }
            }
        }
    }

    /** Expands the bottom sheet around [view], or collapses it when it is expanded. */
    private fun toggleSheet(view: View) {
        var sheet: View? = view
        while (sheet != null &&
            (sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior !is BottomSheetBehavior<*>
        ) {
            sheet = sheet.parent as? View
        }
        if (sheet == null) {
            return
        }
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
