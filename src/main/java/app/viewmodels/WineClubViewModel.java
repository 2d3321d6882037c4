/*
 * Requests a wine club preview as soon as it is built and exposes the case and its load status.
 * The club id comes from saved state, RUNNING is posted, and MixedCaseCallback later posts the
 * case with SUCCESSFUL, or FAILED.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.paging.LoadState;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import retrofit2.Call;

public final class WineClubViewModel extends ViewModel {
   public final MutableLiveData <LoadState>statusLiveData = new MutableLiveData();
   public final MutableLiveData <MixedCaseWithCosts>clubLiveData = new MutableLiveData();


   public WineClubViewModel(SavedStateHandle savedStateHandle) {
      // The id is unboxed, so a missing key throws NullPointerException.
      long wineClubId = (Long)savedStateHandle.get("AVAILABLE_WINE_CLUB_ID");
      this.statusLiveData.postValue(LoadState.RUNNING);
      ApiClient.getInstance();
      SoltatorGoRestInterface restInterface = ApiClient.getService();
      Call<MixedCaseWithCosts> call = restInterface.getWineClubPreview(wineClubId, 2, (Integer)null);
      MixedCaseCallback callback = new MixedCaseCallback(this);
      call.enqueue(callback);
   }
}
