package app.clicks;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import retrofit2.Callback;

/** Receives a region page's region from the backend; {@link #owner} is the page to fill. */
public abstract class RegionLoadCallback implements Callback<RegionBackend> {
    public final RegionPageBaseActivity owner;

    public RegionLoadCallback(RegionPageBaseActivity owner) {
        this.owner = owner;
    }
}
