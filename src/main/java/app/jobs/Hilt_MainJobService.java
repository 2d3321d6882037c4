package app.jobs;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.soltator.jobqueue.MainJobService;

public abstract class Hilt_MainJobService extends FrameworkJobSchedulerService implements rv.c_2 {

  public volatile ov.i_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object i1() {
    // Double-checked locking. The volatile field makes the manager built under the lock visible to
    // other threads, so only one instance is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ov.i_2(this);
        }
      }
    }
    return componentManager.i1();
  }

  @Override
  public final void onCreate() {
    // inject the service once, before the scheduler service is created
    if (!injected) {
      injected = true;
      ((MainJobServiceInjector) i1()).inject((MainJobService) this);
    }
    super.onCreate();
  }
}
