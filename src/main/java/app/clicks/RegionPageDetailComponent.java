package app.clicks;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

/**
 * Entry point reached by casting generatedComponent() in RegionPageDetailBaseActivity.
 */
public interface RegionPageDetailComponent {
    void injectRegionPageDetail(RegionPageDetailActivity regionPageDetailActivity);
}
