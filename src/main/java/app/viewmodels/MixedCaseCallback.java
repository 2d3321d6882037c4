/*
 * Completes the wine club preview request that WineClubViewModel enqueues. A successful response's
 * body goes through MixedCaseUtils.processCase and is posted to clubLiveData before the status
 * becomes SUCCESSFUL; an error status or a network failure posts only FAILED and leaves
 * clubLiveData unchanged.
 */
package app.viewmodels;

import app.market.MixedCaseUtils;
import app.paging.LoadState;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MixedCaseCallback implements Callback<MixedCaseWithCosts> {
   public final WineClubViewModel viewModel;


   public MixedCaseCallback(WineClubViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
      if(response.isSuccessful()) {
         MixedCaseWithCosts mixedCase = response.body();
         MixedCaseUtils.processCase(mixedCase);
         this.viewModel.clubLiveData.postValue(mixedCase);
         this.viewModel.statusLiveData.postValue(LoadState.SUCCESSFUL);
      } else {
         this.viewModel.statusLiveData.postValue(LoadState.FAILED);
      }
   }

   @Override
   public final void onFailure(Call<MixedCaseWithCosts> call, Throwable throwable) {
      this.viewModel.statusLiveData.postValue(LoadState.FAILED);
   }
}
