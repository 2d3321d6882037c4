/*
 * Declares the single injection method for a WineStyleRankActivity.
 */
package app.callbacks2;

import com.soltator.activities.WineStyleRankActivity;

public interface WineStyleRankInjector {
  void injectWineStyleRank(WineStyleRankActivity wineStyleRankActivity);
}
