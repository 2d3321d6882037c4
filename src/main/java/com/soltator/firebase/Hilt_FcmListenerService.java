/*
 * Lazily builds the service's Hilt component and, on creation, injects the service through
 * FcmListenerService_GeneratedInjector once, before FirebaseMessagingService's own onCreate runs.
 */
package com.soltator.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_FcmListenerService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The volatile field and a second null check under the lock let concurrent first callers
    // create only one ServiceComponentManager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // inject the service once, before the messaging service is created
    if (!injected) {
      // The flag is set first, so injection happens at most once per instance.
      injected = true;
      ((FcmListenerService_GeneratedInjector) generatedComponent()).injectFcmListenerService((FcmListenerService) this);
    }
    super.onCreate();
  }
}
