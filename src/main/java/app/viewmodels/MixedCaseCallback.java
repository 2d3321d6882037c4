package app.viewmodels;

import app.market.MixedCaseUtils;
import app.paging.LoadState;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import q40.b_2;
import q40.d_2;
import q40.y_2;

/**
 * On success the case is run through MixedCaseUtils.processCase before posting. The case is posted
 * before its SUCCESSFUL status.
 */
public final class MixedCaseCallback implements d_2<MixedCaseWithCosts> {
   public final WineClubViewModel viewModel;


   public MixedCaseCallback(WineClubViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void d(b_2<MixedCaseWithCosts> call, y_2<MixedCaseWithCosts> response) {
      if(response.d()) {
         MixedCaseWithCosts mixedCase = response.b;
         MixedCaseUtils.processCase(mixedCase);
         this.viewModel.clubLiveData.postValue(mixedCase);
         this.viewModel.statusLiveData.postValue(LoadState.SUCCESSFUL);
      } else {
         this.viewModel.statusLiveData.postValue(LoadState.FAILED);
      }
   }

   @Override
   public final void g(b_2<MixedCaseWithCosts> call, Throwable throwable) {
      this.viewModel.statusLiveData.postValue(LoadState.FAILED);
   }
}
