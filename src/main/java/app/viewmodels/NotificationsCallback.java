package app.viewmodels;

import com.soltator.jsonModels.Notification;

import java.util.List;
import q40.b_2;
import q40.d_2;
import q40.y_2;

public final class NotificationsCallback implements d_2<List<Notification>> {
   public final NotificationsViewModel2 viewModel;


   public NotificationsCallback(NotificationsViewModel2 viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void d(b_2<List<Notification>> call, y_2<List<Notification>> response) {
      if(response.d()) {
         // setValue requires the main thread, so this callback must be delivered there. Failures
         // and rejected responses leave the list unchanged.
         this.viewModel.notificationsLiveData.setValue(response.b);
      }

   }

   @Override
   public final void g(b_2<List<Notification>> call, Throwable throwable) {}
}
