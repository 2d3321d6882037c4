/*
 * Listener that calls inject() on the held InjectableActivity2 when the activity reports that its
 * context is available, tying injection to that point.
 */
package app.callbacks2;

import android.content.Context;

public final class ContextAvailableInjector implements androidx.activity.contextaware.OnContextAvailableListener {
  public final InjectableActivity2 injector;
  
  public ContextAvailableInjector(InjectableActivity2 paramInjectableActivity2) {
    this.injector = paramInjectableActivity2;
  }
  
  @Override
  public final void onContextAvailable(Context paramContext) {
    this.injector.inject();
  }
}
