/*
 * Injection contract through which a component fills in the dependencies of
 * FetchVintageInfoActivity.
 */
package app.clicks;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public interface FetchVintageInfoInjector {
  void inject(FetchVintageInfoActivity activity);
}
