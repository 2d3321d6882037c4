/*
 * Click listener for a test screen, whose behaviour is fixed by the action given at construction.
 * Action 0 opens NotificationsActivity. Any other value builds one rich push notification for the
 * user id typed on the screen and sends it through the REST interface, with
 * NotificationSendCallback handling the reply.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.helpers2.RequestStatus;

import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.restmanager.jsonModels.PushNotifications;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;

public final class SecretTestClickListener5 implements View.OnClickListener {

  public SecretTestClickListener5(SecretTestActivity secretTestActivity, int i) {
    this.action = i;
    activity = secretTestActivity;
  }

  @Override
  public void onClick(View view) {
    switch (action) {
      case 0:
        activity.startActivity(new Intent(activity, NotificationsActivity.class));
        break;
      // The input is checked twice: an empty field stops here, while text such as " 12" or "12a"
      // passes this check and then fails parsing below.
      default:
        { 
          if (TextUtils.isEmpty(activity.binding.userIdInput.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), "Please provide a user id", Toast.LENGTH_LONG).show();
            return;
          }
  
          // Sends a test rich push notification to the given user
          SoltatorGoRestInterface vgri = RequestStatus.createRestInterface();
          PushNotifications.Parameters parameters = new PushNotifications.Parameters();
          parameters.ctaText = "Press me!";
          parameters.ctaUrl = "https://www.winestore.example/DK/en/sample-wine/w/3390935?year=2018&price_id=25194527";
          parameters.imageUrl = "https://assets.winestore.example/3nc248mviiRjKfxxCUDWrxHS";
          parameters.url = "winestore://?vintage_id=23887063";
          parameters.title = "Test url = deep + cta";
          // Parameters are attached when the notification is built; category, message and ids are
          // set on the notification afterwards.
          PushNotifications.Notification notification = new PushNotifications.Notification(parameters);
          notification.category = "RICH_PUSH_CRM";
          notification.message = "Test Body";
          // A non-numeric id stops here with a long toast and nothing is sent.
          try {
            notification.userId = Long.parseLong(activity.binding.userIdInput.getText().toString());
          }
          catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Please provide a valid user id", Toast.LENGTH_LONG).show();
            return;
          }
          notification.userNotificationTypeId = 8;
          // The activity's request code is sent as the related object id.
          notification.relatedObjectId = activity.requestCode;
          ArrayList<PushNotifications.Notification> list = new ArrayList<>();
          list.add(notification);
          // The call is queued asynchronously, so the click returns before the server answers.
          vgri.sendPushNotification(new PushNotifications(list)).enqueue(new NotificationSendCallback(activity));
        }
    }
  }

  /**
   * Read on every click; because the field is final, a different action needs a new listener.
   */
  public final int action;
  public final SecretTestActivity activity;
}
