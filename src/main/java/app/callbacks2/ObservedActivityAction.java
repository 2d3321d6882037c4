/*
 * Observer whose behaviour is picked by kind. Kind 0 serves HomeActivity3 with Statistics data,
 * and any other kind serves WineClubIntermediateActivity with a WineClub. The activity, the data
 * and the observed value are cast to the types each branch expects, so callers must pair each kind
 * with matching objects.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.HomeActivity3;
import com.soltator.checkout.activities.WineClubIntermediateActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.WineClub;

import app.dispatch3.TaskRunner;

import java.io.Serializable;

public final class ObservedActivityAction implements Observer {
  public final int kind;
  
  public final BaseActivity activity;
  
  public final Serializable data;
  
  public ObservedActivityAction(BaseActivity paramBaseActivity, Serializable paramSerializable, int paramInt) {
    this.kind = paramInt;
    this.activity = paramBaseActivity;
    this.data = paramSerializable;
  }
  
  @Override
  public final void onChanged(Object paramObject) {
    Serializable serializable = this.data;
    BaseActivity baseActivity = this.activity;
    switch (this.kind) {
      case 0: {
        HomeActivity3 homeActivity3 = (HomeActivity3)baseActivity;
        Statistics statistics = (Statistics)serializable;
        Long long_ = (Long)paramObject;
        // The observed value is a Long. At 3 or less, a TaskRunner carrying the statistics is
        // posted to the activity's handler with a 3000 ms delay; for example, 2 posts the task and
        // 4 posts nothing.
        if (long_ <= 3L) {
          TaskRunner taskRunner = new TaskRunner(12, homeActivity3, statistics);
          homeActivity3.handler.postDelayed(taskRunner, 3000L);
        } 
        return;
      }
      default: {
        WineClubIntermediateActivity wineClubIntermediateActivity = (WineClubIntermediateActivity)baseActivity;
        WineClub wineClub = (WineClub)serializable;
        Result result = (Result)paramObject;
        int j = WineClubIntermediateActivity.DEFAULT_VALUE;
        // Any result other than Result.Success shows the load error and leaves this activity open.
        if (result instanceof Result.Success) {
          // Not yet subscribed: show the preview, otherwise the subscription management screen
          if (!((Boolean)((Result.Success) result).getBody()).booleanValue()) {
            Intent intent = new Intent();
            // Both targets are started by class name with the wine club id. The intermediate
            // activity then finishes after its transition, so it does not remain in between.
            intent.setClassName(wineClubIntermediateActivity, "com.soltator.elbevik.activities.WineClubPreviewActivity");
            intent.putExtra("wine_club_id", wineClub.id);
            wineClubIntermediateActivity.startActivity(intent);
            wineClubIntermediateActivity.supportFinishAfterTransition();
          } else {
            Intent intent = new Intent();
            intent.setClassName(wineClubIntermediateActivity, "com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity");
            intent.putExtra("wine_club_id", wineClub.id);
            wineClubIntermediateActivity.startActivity(intent);
            wineClubIntermediateActivity.supportFinishAfterTransition();
          } 
        } else {
          wineClubIntermediateActivity.showLoadError();
        } 
        return;
      }
    } 
  }
}
