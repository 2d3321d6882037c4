/*
 * Reacts to WorkInfo updates for a queued cellar record. Success shows a plural banner, dismisses
 * the sheet and notifies the callback. Failure shows an error banner, starts
 * HandleUpdateCountFailed on the IO dispatcher and dismisses.
 */
package com.soltator.dialogfragments

import androidx.lifecycle.viewModelScope
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.databasemanager.vivinomodels.UserCellar
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import kotlin.math.absoluteValue
import app.viewmodels.HandleUpdateCountFailed
import soltator.web.app.R
import androidx.work.WorkInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class UpdateCellarResultHandler(
    private val fragment: UpdateCellarBottomSheetDialogFragment,
    private val cellar: UserCellar
) : (List<WorkInfo>) -> Unit {
    override fun invoke(syncResults: List<WorkInfo>) {
        // Only the first WorkInfo is read, and an empty list throws here. States other than
        // SUCCEEDED and FAILED return without action, so the observer keeps waiting.
        when (syncResults[0].state) {
            WorkInfo.State.SUCCEEDED -> {
                CustomGenericBannerDialog(
                    fragment.requireActivity(),
                    fragment.requireActivity().resources?.getQuantityString(
                        if (cellar.type == CellarHistoryType.add) {
                            // The magnitude of count is passed both as the plural quantity and as
                            // the format argument. For example, an add of 3 yields the "added"
                            // plural filled with 3.
                            R.plurals.added_bottles_to_cellar_plural
                        } else {
                            R.plurals.removed_bottles_to_cellar_plural
                        },
                        cellar.count.absoluteValue,
                        cellar.count.absoluteValue
                    ).toString(),
                    CustomGenericBannerDialog.BannerLevel.SUCCESS
                ).show()
                fragment.dismiss()
                fragment.cellarDialogFragmentCallback?.onCellarUpdated(fragment.viewModel.currentUserVintage.local_id.toLong())
            }
            WorkInfo.State.FAILED -> {
                CustomGenericBannerDialog(
                    fragment.requireActivity(),
                    fragment.getString(R.string.unable_to_complete_request),
                    CustomGenericBannerDialog.BannerLevel.ERROR
                ).show()
                fragment.viewModel.run {
                    // The block receives the view model itself and null, and runs in
                    // viewModelScope rather than in a fragment scope.
                    this.viewModelScope.launch(Dispatchers.IO, block = HandleUpdateCountFailed(this, null))
                }
                fragment.dismiss()
            }
            else -> return
        }
    }
}
