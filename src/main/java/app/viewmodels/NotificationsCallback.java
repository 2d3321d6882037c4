/*
 * Sets NotificationsViewModel2's list to the notification settings a successful response returns;
 * error responses and network failures are ignored, so the list keeps its previous value. setValue
 * is used directly, relying on Retrofit delivering callbacks on the Android main thread.
 */
package app.viewmodels;

import com.soltator.jsonModels.Notification;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationsCallback implements Callback<List<Notification>> {
   public final NotificationsViewModel2 viewModel;


   public NotificationsCallback(NotificationsViewModel2 viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
      if(response.isSuccessful()) {
         this.viewModel.notificationsLiveData.setValue(response.body());
      }

   }

   @Override
   public final void onFailure(Call<List<Notification>> call, Throwable throwable) {}
}
