/*
 * Handles an error code from the dish search. A non-empty code shows a localized error banner when
 * the fragment still has an activity, then dismisses the fragment. An empty code does nothing.
 */
package app.dialogs

import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.helpers.AppHelpers
import com.soltator.views.designcomponents.CustomGenericBannerDialog

class DishSearchErrorHandler(
    private val fragment: EvvaRixDishSearchFragment
) : Function1<String?, Unit> {
    override fun invoke(error: String?) {
        error!!.let { errorCode ->
            if (errorCode.isNotEmpty()) {
                // With no activity the banner is skipped, but the dismiss below still runs.
                fragment.activity?.let { activity ->
                    val errorMessage = AppHelpers.getLocalizedErrorMessage(activity, errorCode)
                    CustomGenericBannerDialog(activity, errorMessage, CustomGenericBannerDialog.BannerLevel.ERROR).show()
                }
                fragment.dismiss()
            }
        }
    }
}
