/*
 * Asks the server for the result of one menu scan and, once the result is ready, posts it together
 * with the scanned image file as a WineListScanRequest.
 */
package app.jobs;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.events.WineListScanRequest;

import java.io.File;

public final class FetchMenuScanJob extends BaseApiJob {
    public static final int defaultPriority = 0;

    public final int menuScanId;
    public final File imageFile;

    public FetchMenuScanJob(final File imageFile, final int menuScanId) {
        // Priority 10, persistent, and grouped by class name, so fetches of this type run one
        // after another.
        super(createParams(10, true, FetchMenuScanJob.class.getSimpleName()));
        this.menuScanId = menuScanId;
        this.imageFile = imageFile;
    }

    private static com.birbit.android.jobqueue.Params createParams(final int priority, final boolean persistent, final String identifier) {
        final com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.setPersistent(persistent);
        params.setGroupId(identifier);
        return params;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        retrofit2.Response response = apiService().getMenuScan(menuScanId).execute();

        if (response.isSuccessful()) {
            if (response.code() == 204) {
                // A 204 means the server has no result yet; throwing fails the run so the queue
                // can run it again. Other unsuccessful responses end the job without an event.
                throw new Throwable("Photo matching is still pending...");
            } else {
                MenuScanFull menuScan = (MenuScanFull) response.body();
                postEvent(new WineListScanRequest(menuScan, imageFile));
            }
        }
    }
}
