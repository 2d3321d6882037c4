package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;

import app.database.VivinoDatabaseHelper;
import app.events.UserIdHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job that retries failed scans and polls the queued position of scans in progress.
 */
public final class RetryFailedScansJob extends BaseApiJob {
  /**
   * Pins the serialization identity of this class. Changing it makes previously serialized
   * instances unreadable.
   */
  private static final long serialVersionUID = -2585109930499288497L;

  /**
   * Holds local ids, not objects, so each scan is reloaded with its current state when the job
   * runs.
   */
  public List<Long> labelScanIds = Collections.emptyList();

  public RetryFailedScansJob(ArrayList failedScans) {
      super(createParams(1));

      // An empty input keeps the shared immutable empty list, which is never added to. Null
      // entries are dropped, and non-LabelScan entries throw ClassCastException.
      if (!failedScans.isEmpty()) {
          labelScanIds = new ArrayList<Long>(failedScans.size());

          for (Object d : failedScans) {
              LabelScan l = (LabelScan) d;
              if (l != null) {
                  labelScanIds.add(l.getLocal_id());
              }
          }
      }
  }

  private static y8.l_2 createParams(int priority) {
      y8.l_2 params = new y8.l_2(priority);
      params.a();
      return params;
  }

  @Override
  public void k(int i, Throwable throwable) {
      Log.e("a", "cancelled");
  }

  @Override
  public void l() throws Throwable {
      ArrayList<LabelScan> inProgressLabelScans = new ArrayList<LabelScan>();
      for (Long scanId : labelScanIds) {
          LabelScan labelScan = VivinoDatabaseHelper.getLabelScanDao2().load(scanId);
          // The scan may have been removed since the job was queued.
          if (labelScan == null) {
              continue;
          }

          // retry if failed
          if ((MatchStatus.Failed == labelScan.getMatch_status() || UploadStatus.Failed == labelScan.getUpload_status()) && labelScan.getWineImage() != null) {
              // A scan already marked RetryFailedUpload is skipped, so repeated runs do not queue
              // a second upload for it.
              if (!MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                  labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                  labelScan.update();

                  c30.b_2.c().g(new UserIdHolder(labelScan.getLocal_id()));

                  // restart the upload
                  LabelScanUploadJob uploadJob = new LabelScanUploadJob(labelScan.getLocal_id());
                  i30.i_2 quickCompareQuery = VivinoDatabaseHelper.getQuickCompareDao2().queryBuilder();
                  quickCompareQuery.a.a(QuickCompareDao.Properties.Label_id.a(labelScan.getLocal_id()), new i30.k_2[0]);
                  quickCompareQuery.o(1);
                  QuickCompare quickCompare = (QuickCompare) quickCompareQuery.s();
                  if (quickCompare != null) {
                      // Matching is allowed only when the quick compare for this scan already has
                      // a user vintage. Without a quick compare, the job's own default stays.
                      uploadJob.allowMatch = quickCompare.getUserVintage() != null;
                  }

                  // Add upload job
                  addJob(uploadJob);
              }

              // A failed scan that has an image never reaches the in-progress check, whether or
              // not it was retried here.
              continue;
          }

          // scans that are still being matched
          boolean inProgress = MatchStatus.Created == labelScan.getMatch_status() || MatchStatus.InProgress == labelScan.getMatch_status();
          if (inProgress) {

              // queued position polling is started after the loop
              inProgressLabelScans.add(labelScan);
          }
      }

      // A single worker handles all in-progress scans, and none is enqueued when the list is
      // empty.
      if (!inProgressLabelScans.isEmpty()) {
          // start queued position polling
          CheckQueuedPositionWorker.enqueue(inProgressLabelScans, null);
      }
  }

  @Override
  public y8.m_2 n(int i, Throwable throwable, int acceptableRetry) {
      return y8.m_2.e;
  }
}
