package app.jobs;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.events.WineListScanRequest;

import java.io.File;

public final class FetchMenuScanJob extends BaseApiJob {
    public static final int defaultPriority = 0;

    public final int menuScanId;
    public final File imageFile;

    public FetchMenuScanJob(final File imageFile, final int menuScanId) {
        super(createParams(10, true, FetchMenuScanJob.class.getSimpleName()));
        this.menuScanId = menuScanId;
        this.imageFile = imageFile;
    }

    private static y8.l_2 createParams(final int priority, final boolean persistent, final String identifier) {
        final y8.l_2 params = new y8.l_2(priority);
        params.a();
        params.c = persistent;
        params.b = identifier;
        return params;
    }

    @Override
    public void k(int i, Throwable throwable) {
    }

    @Override
    public void j() {
    }

    @Override
    public void l() throws Throwable {
        q40.y_2 response = apiService().getMenuScan(menuScanId).a();

        // A failed request posts nothing and does not throw.
        if (response.d()) {
            // 204 No Content means the scan has no result yet. The job throws instead of posting a
            // scan with no body.
            if (response.a.e == 204) {
                throw new Throwable("Photo matching is still pending...");
            } else {
                MenuScanFull menuScan = (MenuScanFull) response.b;
                postEvent(new WineListScanRequest(menuScan, imageFile));
            }
        }
    }
}
