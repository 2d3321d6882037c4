/*
 * Starts the current user's notification settings request as soon as it is built with a REST
 * interface, and NotificationsCallback then fills notificationsLiveData. No loading or error state
 * is exposed, and the no-argument constructor starts nothing.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

public final class NotificationsViewModel2 extends ViewModel {
   public SoltatorGoRestInterface api;
   public final MutableLiveData <List<Notification>>notificationsLiveData = new MutableLiveData();


   public NotificationsViewModel2(SoltatorGoRestInterface restInterface) {
      this.api = restInterface;
      restInterface.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(new NotificationsCallback(this));
   }

   public NotificationsViewModel2() {}
}
