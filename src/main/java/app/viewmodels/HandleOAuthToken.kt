package app.viewmodels

import com.soltator.restmanager.jsonModels.OAuth

/** Signs in with the requested user token; a response without a token posts a Failure. */
internal suspend fun handleOAuthToken(oAuth: OAuth?, viewModel: ZipExportViewModel) {
    if (oAuth == null) {
        viewModel.result.postValue(LoadResult.Failure(null))
        return
    }
    viewModel.fetchAboutUser(oAuth)
}
