package app.jobs;

import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.workers.LoadUpdatedVintagesWorker;

import app.api.CacheProvider;
import app.api.ServiceLocator;
import database.DatabaseHelper;
import events.SyncFinishedEvent;
import app.events.SyncRequiredEvent;
import app.helpers2.RequestStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the server's change log for the current user's vintages, starting at the stored
 * timestamp, and merges each page into the local database.
 */
public final class UpdateMyWinesJob extends BaseApiJob {

  public UpdateMyWinesJob() {
      super(createParams(1, UpdateMyWinesJob.class.getSimpleName()));
  }

  private static com.birbit.android.jobqueue.Params createParams(final int priority, final String groupId) {
      com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
      params.setGroupId(groupId);
      params.requireNetwork();

      return params;
  }

  @Override
  public void onRun() throws Throwable {
    // If jobs are still queued, post SyncRequiredEvent instead of syncing
    com.birbit.android.jobqueue.JobManager jobQueueProvider = ServiceLocator.get(getApplicationContext(), CacheProvider.class).cache();
    // Counting pending jobs blocks until it gets an answer. JobManager refuses it (WrongThreadException)
    // on the main thread and on its own queue thread.
    if (jobQueueProvider.count() > 0) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new SyncRequiredEvent());
      return;
    }

      // user vintage dao cached objects should be detached just before sync
      DatabaseHelper.getUserVintageDao2().detachAll();

      // The preference holds milliseconds and the request uses seconds, so 1700000000123 becomes
      // 1700000000. With no stored value, the sync starts from now.
      long lastModified = CoreApplication.instance.getWineListPreferences().getLong("pref_key_last_modified", System.currentTimeMillis());
      lastModified /= 1000;
      List<Long> excludeIds = null;
      // A timestamp of 0 ends the paging. A stored value below 1000 ms also divides to 0, so the
      // loop is skipped and only SyncRequiredEvent is posted.
      while (lastModified != 0) {
          // Exclude ids are sent as a comma-separated list, so [5, 9] becomes "5, 9" with the
          // space from List.toString. The first page sends null.
          String excludeIdsStr = excludeIds == null ? null : excludeIds.toString().replace("[", "").replace("]", "");
          retrofit2.Response response = RequestStatus.createRestInterface().getChangedUserVintages(CoreApplication.getCurrentUserId(), lastModified, excludeIdsStr).execute();

          // if not success break cycle
          if (!response.isSuccessful()) {
              break;
          }

          // if response is null break cycle
          UserChangeLog changeLog = (UserChangeLog) response.body();
          if (changeLog == null) {
              break;
          }

          // Both cursors are taken before the entries are processed. The preference is written
          // only after the page, so if processing throws, the next run fetches the same page
          // again.
          lastModified = changeLog.nextPageTimestamp;
          excludeIds = changeLog.nextPageExcludeIds;

          if (changeLog.userVintageBackendList != null) {
              ArrayList<Long> vintageIds = new ArrayList<Long>();
              for (UserVintageBackend backend : changeLog.userVintageBackendList) {
                  if (backend == null) {
                      continue;
                  }
                  // check if backend is deleted:
                  if (backend.deleted_at != null) {
                      backend.getId();
                      // check if already in local DB
                      org.greenrobot.greendao.query.QueryBuilder deletedQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                      // Deleted entries are looked up by server id. When no local row matches, the
                      // entry is skipped.
                      deletedQuery.where(UserVintageDao.Properties.Id.eq(backend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
                      UserVintage uv = (UserVintage) deletedQuery.unique();
                      if (uv != null) {
                          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("UpdateMyWinesJob");
                          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + uv.getId()));
                          uv.delete();
                      }
                      continue;
                  }

                  // only entries with a vintage and a server id are stored
                  if (backend.vintage != null && backend.getId() != null) {
                      // The ids are collected for LoadUpdatedVintagesWorker, one per stored entry,
                      // so the same vintage can appear more than once.
                      vintageIds.add(backend.vintage.getId());
                      // This is captured before the merge below, so null here means the response
                      // sent no location.
                      PlaceBackend newScanLocation = backend.scan_location;

                      // check if label scan is set
                      if (backend.label_scan != null && backend.label_scan.getId() != null) {

                          // check if label scan already in DB
                          org.greenrobot.greendao.query.QueryBuilder labelScanQuery = DatabaseHelper.getLabelScanDao2().queryBuilder();
                          // The lookup uses backend.label_id, while the check above uses the id of
                          // backend.label_scan.
                          labelScanQuery.where(LabelScanDao.Properties.Id.eq(backend.label_id), new org.greenrobot.greendao.query.WhereCondition[0]);
                          labelScanQuery.limit(1);
                          LabelScan label_scan = (LabelScan) labelScanQuery.unique();
                          // A missing scan is inserted first so that it has a local id. The status
                          // fields below are then copied for new and existing scans alike.
                          if (label_scan == null) {
                              label_scan = new LabelScan();
                              label_scan.setId(backend.label_id);
                              label_scan.setUser_vintage_id(backend.getId());
                              label_scan.setProcessing_id(backend.label_scan.getProcessing_id());
                              label_scan.setUser_id(CoreApplication.getCurrentUserId());
                              DatabaseHelper.getLabelScanDao2().insertOrReplace(label_scan);
                          }

                          label_scan.setMatch_status(backend.label_scan.getMatch_status());
                          label_scan.setUpload_status(backend.label_scan.getUpload_status());
                          label_scan.setMatch_message(backend.label_scan.getMatch_message());
                          label_scan.update();
                          // Links the user vintage to the scan by the scan's local id.
                          backend.setLocal_label_id(label_scan.getLocal_id());
                      }

                      // check if user vintage already in DB
                      Place currentScanLocation = null;
                      org.greenrobot.greendao.query.QueryBuilder userVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                      userVintageQuery.where(UserVintageDao.Properties.Id.eq(backend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
                      userVintageQuery.limit(1);
                      UserVintage userVintage = (UserVintage) userVintageQuery.unique();
                      // Carrying the local id over ties the saved entity to the existing row.
                      // Fields the response left null are filled from that row below.
                      if (userVintage != null) {
                          backend.setLocal_id(userVintage.getLocal_id());

                          // if label id was not set in response use value that was store locally
                          if (backend.label_id == null) {
                              backend.setLocal_label_id(userVintage.getLocal_label_id());
                          }

                          // if note was not set in response use value that was store locally
                          if (backend.getPersonal_note() == null) {
                              backend.setPersonal_note(userVintage.getPersonal_note());
                          }

                          // if price id was not set in response use value that was store locally
                          if (backend.price == null) {
                              backend.setLocal_price(userVintage.getLocal_price());
                          }

                          // if review id was not set in response use value that was store locally
                          if (backend.review == null) {
                              backend.setLocal_review(userVintage.getLocal_review());
                          }

                          // if drinking window was not set in response use value that was store locally
                          if (backend.drinking_window == null) {
                              backend.setDrinkingWindow(userVintage.getDrinkingWindow());
                          }

                          // store currentScanLocation
                          currentScanLocation = userVintage.getPlace();
                      }

                      // save response backend entity in to DB
                      VintageSyncHelper.saveForCurrentUser(backend);
                      UserVintage newUserVintage = DatabaseHelper.getUserVintageDao2().load(backend.getLocal_id());

                      // if new scan location is not null use it otherwise use local cached location
                      if (newScanLocation == null) {
                          // For an entry with no local row, currentScanLocation is still null, so
                          // the place is cleared.
                          newUserVintage.setPlace(currentScanLocation);
                          newUserVintage.update();
                      }
                  }
              }

              // schedule worker to load missing information for every user vintage
              LoadUpdatedVintagesWorker.enqueue(getApplicationContext(), vintageIds);
          }

          // check if need to stop
          if (lastModified == 0) {
              // sync is only finished when next page timestamp is 0
              CoreApplication.instance.getWineListPreferences().edit().putLong("pref_key_last_modified", System.currentTimeMillis()).apply();
              // The timestamp has just been reset to now. This is the only exit that posts
              // SyncFinishedEvent.
              org.greenrobot.eventbus.EventBus.getDefault().post(new SyncFinishedEvent());

              return;
          }

          // store next page timestamp for sync
          CoreApplication.instance.getWineListPreferences().edit().putLong("pref_key_last_modified", lastModified * 1000).apply();
      }

      // Reached only after a failed or empty page. The timestamp stored for the last good page is
      // kept, so the next run resumes there.
      org.greenrobot.eventbus.EventBus.getDefault().post(new SyncRequiredEvent());
  }
}
