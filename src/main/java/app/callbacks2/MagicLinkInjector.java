/*
 * Declares the single injection method for a MagicLinkActivity.
 */
package app.callbacks2;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkInjector {
  void injectMagicLink(MagicLinkActivity magicLinkActivity);
}
