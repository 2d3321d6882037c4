/*
 * Adds a cellar entry (added or consumed) for a user's wine: the local totals are adjusted at
 * once, and the server call runs later as queued work. addCellarRecordLocally updates the
 * vintage's CellarHistory and the user's matching vintages, posts local events, and enqueues the
 * record's fields as work input. performWork first creates the wine on the server if the local
 * UserVintage has no server id, then creates the cellar record. Exceptions cause a retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import cellar.VintageLinkedEvent;
import database.DatabaseHelper;
import app.events.UserVintageChangedEvent;
import app.events.WineIdHolder;
import app.helpers2.RequestStatus;

import org.greenrobot.eventbus.EventBus;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AddCellarRecordWorker extends ConnectedWorker {

    /**
     * maintain is sent to the server as quick_action. When it is true, the local
     * UserVintageChangedEvent is not posted.
     */
    public static void addCellarRecordLocally(UserCellar userCellar, UserVintage userVintage, boolean maintain) {

        // A missing vintage id is reloaded from the database, because the history lookup below is
        // keyed by it.
        if (userVintage.getVintage_id() == null) {
            userVintage.refresh();
        }

        CellarHistoryType type = userCellar.getType();
        Long vintageId = userVintage.getVintage_id();
        Date date = userCellar.getCreated_at();
        int count = userCellar.getCount();
        String comment = userCellar.getComment();
        long userVintageLocalId = userVintage.getLocal_id();

        CellarHistory cellarHistory = DatabaseHelper.getDaoSession().getCellarHistoryDao().load(vintageId);
        if (cellarHistory == null) {
            // A new history row takes its starting available count from the vintage's cellar
            // count.
            cellarHistory = new CellarHistory(vintageId);
            cellarHistory.setAvailable(userVintage.getCellar_count());
        }

        int added = cellarHistory.getAdded();
        int consumed = cellarHistory.getConsumed();
        int available = cellarHistory.getAvailable();
        // consume and add move available in opposite directions. For example, available 5 with a
        // consume of 2 raises consumed by 2 and leaves available 3. Any other type changes
        // nothing.
        if (CellarHistoryType.consume.equals(type)) {
            cellarHistory.setConsumed(consumed + count);
            cellarHistory.setAvailable(available - count);
        } else if (CellarHistoryType.add.equals(type)) {
            cellarHistory.setAdded(added + count);
            cellarHistory.setAvailable(available + count);
        }

        int newCount = -1;

        // This check uses available from before the change above. So with 1 available and a
        // consume of 3, the entries are still set to -2.
        if (available >= 0 && userVintage.getVintage_id() != null) {
            QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
            WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id())};
            queryBuilder.where(userCondition, conditions);
            // Every user vintage matching the condition built from User_id and the vintage id gets
            // the new available count. newCount stays -1 when none match.
            List<UserVintage> entries = (List<UserVintage>) queryBuilder.list();

            for (UserVintage entry : entries) {
                entry.setCellar_count(cellarHistory.getAvailable());
                newCount = cellarHistory.getAvailable();
                entry.update();
            }
        }

        DatabaseHelper.getDaoSession().getCellarHistoryDao().insertOrReplace(cellarHistory);
        // The vintage is reloaded so the event below carries its current local id.
        userVintage.refresh();
        if (userVintage.getLocal_id() != null && vintageId != null) {
            EventBus.getDefault().post(new VintageLinkedEvent(vintageId, userVintage.getLocal_id()));
        }

        if (!maintain) {
            EventBus.getDefault().post(new UserVintageChangedEvent());
        }

        Map<String, Object> argsMap = new HashMap<>();
        // Date and type are stored as serialized bytes, and performWork deserializes them back. A
        // null vintage id travels as -1, and cellar_count_set is -1 when no count was set.
        argsMap.put("date", ConnectedWorker.boxed(serialize(date)));
        argsMap.put("local_user_vintage_id", userVintageLocalId);
        argsMap.put("vintage_id", vintageId != null? vintageId.longValue(): -1L);
        argsMap.put("cellar_count_set", newCount);
        argsMap.put("type", ConnectedWorker.boxed(serialize(type)));
        argsMap.put("count", count);
        argsMap.put("comment", comment);
        argsMap.put("quick_action", maintain);

        Data args = new Data(argsMap);
        Data.toByteArrayInternalV1(args);
        String queueName = String.valueOf(userCellar.getCreated_at());
        // The work name joins the local vintage id and the creation time: local id 7 gives
        // queue_cellar7 followed by the date text. Only records for the same vintage with the same
        // creation time share a name.
        enqueueAppend(args, AddCellarRecordWorker.class, "queue_cellar" + userVintageLocalId + queueName);
    }

    public AddCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result performWork() {
        Date dt = (Date) deserialize(getInputData().getByteArray("date"));
        long userVintageLocalId = getInputData().getLong("local_user_vintage_id", -1L);
        long vintageId = getInputData().getLong("vintage_id", -1L);
        // A value of -1 for cellar_count_set means no count is written to a newly created wine.
        int newCellarCount = getInputData().getInt("cellar_count_set", -1);
        CellarHistoryType type = (CellarHistoryType) deserialize(getInputData().getByteArray("type"));
        int count  = getInputData().getInt("count", -1);
        String comment = getInputData().getString("comment");
        boolean maintain = getInputData().getBoolean("quick_action", false);

        String date = TextAndDateUtils.getISO8601Date(dt);
        boolean userVintageWasUnsaved = false;
        UserVintage userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageLocalId);

        // A local vintage that no longer exists cannot be synced, so the work fails instead of
        // retrying.
        if (userVintage == null) {
            return Result.failure();
        }

        try {
            // With no server id, the wine is first added to the current user's list on the server,
            // sending place, label scan, price and personal note.
            if (userVintage.getId() == null) {
                Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
                Long labelScanId = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
                ApiClient.getInstance();
                Response response = ApiClient.getService().addWine(CoreApplication.getCurrentUserId(), vintageId, new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note())).execute();
                if (response.isSuccessful()) {
                    UserVintageBackend uv = (UserVintageBackend) response.body();
                    uv.setLocal_id(userVintage.getLocal_id());
                    VintageSyncHelper.saveForCurrentUser(uv);
                    // The local review id is kept when the server returns none.
                    if (uv.getReview_id() == null && userVintage.getLocal_review() != null) {
                        uv.setReview_id(userVintage.getLocal_review().getLocal_id());
                    }
                    uv.setDrinkingWindow(userVintage.getDrinkingWindow());
                    uv.setScan_location_id(userVintage.getScan_location_id());
                    if (newCellarCount >= 0) {
                        uv.setCellar_count(newCellarCount);
                    }

                    uv.update();
                    userVintage.refresh();
                    // Refreshing first reloads what was saved through uv, so setting the server id
                    // and updating does not write back stale fields.
                    userVintage.setId(uv.getId());
                    userVintage.update();
                    userVintageWasUnsaved = true;
                } else {
                    // A rejected add retries the whole work later, including this step.
                    return Result.retry();
                }
            }

            ApiClient.getInstance();
            // Runs only once the wine exists on the backend. A rejected record ends the work as
            // failure.
            Response response = ApiClient.getService().createCellarRecord(vintageId, type, date, count, comment, maintain).execute();
            if (response.isSuccessful()) {
                UserCellar uc = (UserCellar) response.body();
                // The returned record is stored with the vintage id as its local cellar id.
                uc.setLocal_cellar_id(vintageId);
                DatabaseHelper.getUserCellarDao2().insertOrReplace(uc);
                EventBus.getDefault().post(new VintageLinkedEvent(vintageId, userVintage.getLocal_id()));
                postEvent(new UserVintageChangedEvent());
                // WineIdHolder is posted only when the wine already had a server id before this
                // run.
                if (!userVintageWasUnsaved) {
                    EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
                }
            } else {
                return Result.failure();
            }
        } catch (Exception e) {
            // Any exception makes WorkManager retry. Both calls run again unless the wine already
            // got its server id.
            return Result.retry();
        }
        return Result.success();
    }
}
