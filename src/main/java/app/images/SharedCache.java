package app.images;

import java.util.HashMap;

/** Holds a shared static map. */
public final class SharedCache extends app.analytics.AnalyticsTracker {
  /**
   * Static, so one map is shared by the whole process until entries are removed.
   */
  public static final HashMap cache = new HashMap();
}
