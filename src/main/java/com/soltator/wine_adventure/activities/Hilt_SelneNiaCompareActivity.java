/*
 * Runs member injection for SelneNiaCompareActivity at most once on top of
 * SelneNiaCompareActivityImpl. A CompareContextListener is registered in the constructor, and the
 * injected flag makes later inject calls do nothing.
 */
package com.soltator.wine_adventure.activities;

import app.adventure.CompareContextListener;
import app.adventure.CompareActivityInjector;

public abstract class Hilt_SelneNiaCompareActivity extends SelneNiaCompareActivityImpl {
  public boolean injected = false;

  public Hilt_SelneNiaCompareActivity() {
    addOnContextAvailableListener(new CompareContextListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((CompareActivityInjector) generatedComponent()).inject((SelneNiaCompareActivity) this);
    }
  }
}
