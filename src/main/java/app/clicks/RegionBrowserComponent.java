/*
 * Injection entry point for RegionBrowserActivity; RegionBrowserBaseActivity casts its generated
 * component to this type.
 */
package app.clicks;

import com.soltator.elbevik.activities.RegionBrowserActivity;

public interface RegionBrowserComponent {
    void injectRegionBrowser(RegionBrowserActivity regionBrowserActivity);
}
