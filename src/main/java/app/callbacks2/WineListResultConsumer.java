/*
 * Single-method interface for code that receives a WineListResultActivity through
 * onWineListResultReady.
 */
package app.callbacks2;

import com.soltator.activities.WineListResultActivity;

public interface WineListResultConsumer {
  void onWineListResultReady(WineListResultActivity paramWineListResultActivity);
}
