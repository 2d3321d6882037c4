/*
 * Declares one method that receives a MainJobService to inject into.
 */
package app.jobs;

import com.soltator.jobqueue.MainJobService;

public interface MainJobServiceInjector {
  void inject(MainJobService mainJobService);
}
