/*
 * Completes the request started by RankingsViewModel.loadRankings: a successful response posts
 * SUCCESSFUL and then the body, while an error status or network failure posts FAILED. Either
 * outcome ends RUNNING, so loadRankings can start again.
 */
package app.viewmodels;

import com.soltator.jsonModels.Rankings;

import app.paging.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RankingsCallback implements Callback<Rankings> {
   public final RankingsViewModel viewModel;


   public RankingsCallback(RankingsViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onResponse(Call<Rankings> call, Response<Rankings> response) {
      if(response.isSuccessful()) {
         Rankings rankings = response.body();
         this.viewModel.rankingsStatus.postValue(LoadState.SUCCESSFUL);
         this.viewModel.rankings.postValue(rankings);
      } else {
         this.viewModel.rankingsStatus.postValue(LoadState.FAILED);
      }
   }

   @Override
   public final void onFailure(Call<Rankings> call, Throwable throwable) {
      this.viewModel.rankingsStatus.postValue(LoadState.FAILED);
   }
}
