package com.soltator.firebase;

public interface FcmListenerService_GeneratedInjector {
  /**
   * Injection hook that supplies the preferences and session of a FcmListenerService.
   */
  void injectFcmListenerService(FcmListenerService fcmListenerService);
}
