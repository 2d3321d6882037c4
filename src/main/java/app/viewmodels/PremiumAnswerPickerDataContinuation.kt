/*
 * Turns the argument data's answers into AnswerItem rows and publishes them as the Data state.
 * With no argData or no answers, the state is Data with an empty list.
 */
package app.viewmodels

import app.feed2.AnswerItem

class PremiumAnswerPickerDataContinuation(
    private val viewModel: ArgDataViewModel
) {
    fun run() {
        val uiItemList = ArrayList<AnswerItem>()
        if(viewModel.argData?.multipleAnswers == false)
            viewModel.argData?.answers?.forEach {
                uiItemList.add(AnswerItem(answer = it))
            }
        else
            viewModel.argData?.answers?.forEach {
                uiItemList.add(AnswerItem(answer = it))
            }
        viewModel.stateFlow.value = ArgDataViewModel.UiState.Data(uiItemList)
    }
}
