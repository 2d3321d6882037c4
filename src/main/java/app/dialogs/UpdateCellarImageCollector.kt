/*
 * Loads each emitted image URI into the wine image view with Picasso, applying the shared
 * wine-image transformation and then fitting and centre-cropping to the view's size.
 */
package app.dialogs

import android.net.Uri
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Picasso

internal class UpdateCellarImageCollector(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (Uri?) -> Unit {
    override suspend fun invoke(value: Uri?) {
        val request = Picasso.get().load(value)
        val wineImageTransformation = PicassoHelper.wineImageTransformation
        request.transform(wineImageTransformation)
        request.fit()
        request.centerCrop()
        // Passing a null callback means load success or failure is not reported.
        request.into(fragment.binding.imgWine, null)
    }
}
