/*
 * Walks the given label scans again from the database. Failed scans that still have an image are
 * marked RetryFailedUpload and get a new LabelScanUploadJob. Scans still Created or InProgress are
 * collected and handed to CheckQueuedPositionWorker in a single enqueue. Only local ids are kept
 * in the job, so each run sees the current state of every scan.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;

import database.DatabaseHelper;
import app.events.UserIdHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job that retries failed scans and polls the queued position of scans in progress.
 */
public final class RetryFailedScansJob extends BaseApiJob {
  private static final long serialVersionUID = -2585109930499288497L;

  /**
   * Stays an empty list when no scans are given, so onRun then does nothing.
   */
  public List<Long> labelScanIds = Collections.emptyList();

  public RetryFailedScansJob(ArrayList failedScans) {
      // Priority 1, and the job waits for network.
      super(createParams(1));

      if (!failedScans.isEmpty()) {
          labelScanIds = new ArrayList<Long>(failedScans.size());

          // Each element must be a LabelScan; null elements are skipped.
          for (Object d : failedScans) {
              LabelScan l = (LabelScan) d;
              if (l != null) {
                  labelScanIds.add(l.getLocal_id());
              }
          }
      }
  }

  private static com.birbit.android.jobqueue.Params createParams(int priority) {
      com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
      params.requireNetwork();
      return params;
  }

  @Override
  public void onCancel(int i, Throwable throwable) {
      Log.e("a", "cancelled");
  }

  @Override
  public void onRun() throws Throwable {
      ArrayList<LabelScan> inProgressLabelScans = new ArrayList<LabelScan>();
      for (Long scanId : labelScanIds) {
          LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(scanId);
          // Scans deleted since the job was created are skipped.
          if (labelScan == null) {
              continue;
          }

          // retry if failed
          if ((MatchStatus.Failed == labelScan.getMatch_status() || UploadStatus.Failed == labelScan.getUpload_status()) && labelScan.getWineImage() != null) {
              // A scan already marked RetryFailedUpload gets no second upload job, so repeated
              // runs do not queue duplicates.
              if (!MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                  labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                  // The status is saved before the event and the upload job, so listeners see the
                  // retry state.
                  labelScan.update();

                  org.greenrobot.eventbus.EventBus.getDefault().post(new UserIdHolder(labelScan.getLocal_id()));

                  // restart the upload
                  LabelScanUploadJob uploadJob = new LabelScanUploadJob(labelScan.getLocal_id());
                  org.greenrobot.greendao.query.QueryBuilder quickCompareQuery = DatabaseHelper.getQuickCompareDao2().queryBuilder();
                  quickCompareQuery.where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
                  quickCompareQuery.limit(1);
                  QuickCompare quickCompare = (QuickCompare) quickCompareQuery.unique();
                  if (quickCompare != null) {
                      // The upload job waits for a match only when the first quick compare of this
                      // scan has a user vintage; with no quick compare the job's default stays.
                      uploadJob.waitForMatch = quickCompare.getUserVintage() != null;
                  }

                  // Add upload job
                  addJob(uploadJob);
              }

              // Failed scans are never also polled for queue position.
              continue;
          }

          // scans that are still being matched
          boolean inProgress = MatchStatus.Created == labelScan.getMatch_status() || MatchStatus.InProgress == labelScan.getMatch_status();
          if (inProgress) {

              // queued position polling is started after the loop
              inProgressLabelScans.add(labelScan);
          }
      }

      if (!inProgressLabelScans.isEmpty()) {
          // start queued position polling
          CheckQueuedPositionWorker.enqueue(inProgressLabelScans, null);
      }
  }

  @Override
  public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int acceptableRetry) {
      // A thrown error cancels the job without a rerun.
      return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
  }
}
