package app.viewmodels;

import com.soltator.jsonModels.Rankings;

import app.paging.LoadState;
import q40.b_2;
import q40.d_2;
import q40.y_2;

/**
 * Writes the result of a rankings request into the view model. Status is posted before the body,
 * and a failure leaves the previous rankings in place.
 */
public final class RankingsCallback implements d_2<Rankings> {
   public final RankingsViewModel viewModel;


   public RankingsCallback(RankingsViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void d(b_2<Rankings> call, y_2<Rankings> response) {
      if(response.d()) {
         Rankings rankings = response.b;
         this.viewModel.rankingsStatus.postValue(LoadState.SUCCESSFUL);
         this.viewModel.rankings.postValue(rankings);
      } else {
         this.viewModel.rankingsStatus.postValue(LoadState.FAILED);
      }
   }

   @Override
   public final void g(b_2<Rankings> call, Throwable throwable) {
      this.viewModel.rankingsStatus.postValue(LoadState.FAILED);
   }
}
