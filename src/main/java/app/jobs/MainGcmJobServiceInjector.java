/*
 * Declares one method that receives a MainGcmJobService to inject into.
 */
package app.jobs;

import com.soltator.jobqueue.MainGcmJobService;

public interface MainGcmJobServiceInjector {
  void inject(MainGcmJobService mainGcmJobService);
}
