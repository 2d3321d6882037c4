/*
 * Retrofit callback for a vintage lookup. A successful response with a positive id asks
 * WineListResultActivity to show that vintage with the current query text. Failures and
 * unsuccessful responses do nothing.
 */
package app.callbacks2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class WineListVintageCallback implements retrofit2.Callback<VintageBackend> {
  public final WineListResultActivity activity;
  
  public WineListVintageCallback(WineListResultActivity paramWineListResultActivity) {
    this.activity = paramWineListResultActivity;
  }
  
  @Override
  public final void onFailure(retrofit2.Call<VintageBackend> paramCall, Throwable paramThrowable) {}
  
  @Override
  public final void onResponse(retrofit2.Call<VintageBackend> paramCall, retrofit2.Response<VintageBackend> paramResponse) {
    if (paramResponse.isSuccessful()) {
      long l = paramResponse.body().getId();
      // An id of 0 or below means no vintage to show, so nothing happens.
      if (l > 0L) {
        WineListResultActivity wineListResultActivity = this.activity;
        wineListResultActivity.showVintage(l, wineListResultActivity.queryInput.getText());
      } 
    } 
  }
}
