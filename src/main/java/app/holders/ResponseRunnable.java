package app.holders;

import com.soltator.helpers.RegionRepository;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.clicks.RegionLoadCallback;
import app.dispatch3.DispatchRunnable;
import retrofit2.Response;

/** Handles a backend response off the main thread; kind selects what the response holds. */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Response<?> response;

    public ResponseRunnable(int kind, Object callback, Response<?> response) {
        this.kind = kind;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                // A region page's region: stored locally, then its sections are filled on the UI
                // thread.
                RegionLoadCallback regionCallback = (RegionLoadCallback) callback;
                RegionBackend region = (RegionBackend) response.body();
                RegionRepository.saveRegion(region);
                regionCallback.owner.runOnUiThread(new DispatchRunnable(16, regionCallback, region));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
