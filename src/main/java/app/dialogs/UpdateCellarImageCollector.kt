package app.dialogs

import android.net.Uri
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.views.PicassoHelper
import fm.Picasso

internal class UpdateCellarImageCollector(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (Uri?) -> Unit {
    /**
     * Runs for every emitted Uri, null included, targeting the wine image view with the shared
     * wine image transformation.
     */
    override suspend fun invoke(value: Uri?) {
        val request = Picasso.d().f(value)
        val wineImageTransformation = PicassoHelper.wineImageTransformation
        request.b.c(wineImageTransformation)
        request.d = true
        request.a()
        request.j(fragment.binding.imgWine, null)
    }
}
