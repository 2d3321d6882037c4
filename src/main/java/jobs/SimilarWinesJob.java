package jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.List;

import app.jobs.SimilarVintagesJob;

/**
 * Runs the similar-vintages lookup on the calling thread and keeps its result in wines, for bands
 * that load synchronously.
 */
public final class SimilarWinesJob {
    public final long vintageId;
    public List<Vintage> wines = new java.util.ArrayList<>();

    public SimilarWinesJob(long vintageId) {
        this.vintageId = vintageId;
    }

    public void run() throws IOException {
        SimilarVintagesJob job = new SimilarVintagesJob(this.vintageId);
        job.onRun();
        this.wines = job.wines;
    }
}
