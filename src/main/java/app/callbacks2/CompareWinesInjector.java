/*
 * Declares the single injection method for a CompareWinesActivity.
 */
package app.callbacks2;

import com.soltator.activities.CompareWinesActivity;

public interface CompareWinesInjector {
  void injectCompareWines(CompareWinesActivity compareWinesActivity);
}
