package app.clicks;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

public abstract class RegionPageDetailBaseActivity extends RegionPageBaseActivity
{
    public boolean injected;

    public RegionPageDetailBaseActivity()
    {
        injected = false;
        addOnContextAvailableListener(new RegionPageContextListener(this));
    }

    @Override
    public final void inject()
    {
        if (!injected)
        {
            injected = true;
            final RegionPageDetailComponent listener = (RegionPageDetailComponent) generatedComponent();
            listener.injectRegionPageDetail((RegionPageDetailActivity) this);
        }
    }
}
