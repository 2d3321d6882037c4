package app.callbacks2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Resolves a vintage and opens it together with the current query text. Failures are ignored.
 */
public final class WineListVintageCallback implements q40.d_2<VintageBackend> {
  public final WineListResultActivity activity;
  
  public WineListVintageCallback(WineListResultActivity paramWineListResultActivity) {
    this.activity = paramWineListResultActivity;
  }
  
  @Override
  public final void g(q40.b_2<VintageBackend> paramCall, Throwable paramThrowable) {}
  
  @Override
  public final void d(q40.b_2<VintageBackend> paramCall, q40.y_2<VintageBackend> paramResponse) {
    if (paramResponse.d()) {
      long l = paramResponse.b.getId();
      // An id of zero or less is treated as no vintage, and nothing is shown.
      if (l > 0L) {
        WineListResultActivity wineListResultActivity = this.activity;
        wineListResultActivity.showVintage(l, wineListResultActivity.queryInput.getText());
      } 
    } 
  }
}
