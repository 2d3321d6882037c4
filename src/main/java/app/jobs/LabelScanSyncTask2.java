/*
 * Polls the server for the result of one label-photo match, found by its processing ID, and copies
 * that result into the local scan row and its linked user vintage. onRun finds the local scan,
 * asks for it by server ID or processing ID, and throws while matching is still pending (204) or
 * on any failed response other than 404, which ends the run quietly. Once the upload status is
 * Completed, it branches on Matched. It merges the server's user vintage with local edits,
 * enqueues workers to push those edits, queues follow-up jobs, prefetches images and posts a
 * RangeHolder event. A ping counter in the shared cache is reset by the constructor and increased
 * once per answered request. It is wiped together with the rest of that cache when the upload
 * completes, and onCancel marks the scan Failed.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.net.Uri;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.api.AnalyticsTracker;
import app.api.ServiceLocator;
import app.api.StoreProvider;
import app.api.TrackerProvider;
import database.DatabaseHelper;
import app.events.UserVintageIdHolder;
import app.events.RangeHolder;
import app.events.VintageIdHolder;
import app.events.WineIdHolder;
import app.helpers2.RequestStatus;
import app.images.SharedCache;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.AppHelpers;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.AddPersonalNoteWorker;
import com.soltator.workers.AddPriceWorker.PriceQueueEnqueuer;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.AddUpdateLocationWorker;
import com.soltator.workers.EditDrinkingWindowWorker;
import com.soltator.workers.EditDrinkingWindowWorker.DrinkingWindowEnqueuer;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Response;

import java.util.HashMap;

/**
 * Job that runs one polling attempt per onRun call; all state between attempts lives in the
 * database rows and the shared cache, not in this object, apart from the four public fields.
 */
public final class LabelScanSyncTask2 extends QueuedJob
{
    /**
     * Fixes the serialization version, so a persisted instance of this job can only be
     * deserialized while this value matches.
     */
    private static final long serialVersionUID = -5381967798894889733L;

    /**
     * Key for the Processing_id column, used by both onRun and onCancel to find the single local
     * LabelScan row; it is also sent to the server while the scan has no server ID yet.
     */
    public final String processingId;

    /**
     * Used in this class only to build the per-user first-scan preference key; for example user 42
     * gives "scanfirst42".
     */
    public final long userId;
    /**
     * Not set by the constructor, so it stays 0 unless the caller assigns it; it is passed
     * unchanged into both RangeHolder events.
     */
    public long flowId;
    /**
     * Defaults to false; when true, local note, price, place and other edits on the linked user
     * vintage are enqueued for upload after the result arrives.
     */
    public boolean saveDetails;

    /**
     * The type is handed to the superclass unchanged, and the ping counter is reset to the string
     * "0" so the first answered request stores "1".
     */
    public LabelScanSyncTask2(final int type, final long userId, final String processingId)
    {
        super(type);
        this.processingId = processingId;
        this.userId = userId;

        /**
         * Reset the ping counter.
         */
        SharedCache.cache.put("API - Times pinged", "0");
    }

    /**
     * Runs when the job is given up; it only touches an existing row, so a scan that was never
     * stored produces no event.
     */
    @Override
    public final void onCancel(int runCount, Throwable throwable)
    {
        final QueryBuilder labelScanQuery = DatabaseHelper.getLabelScanDao2().queryBuilder();
        labelScanQuery.where(LabelScanDao.Properties.Processing_id.eq(this.processingId), new WhereCondition[0]);
        // greenDAO's unique() returns null when no row has this processing ID, which the null
        // check below handles.
        final LabelScan localScan = (LabelScan) labelScanQuery.unique();
        if (localScan != null)
        {
            /**
             * LabelScan existed, but the processing failed, therefore set it to failed.
             */
            localScan.setMatch_status(MatchStatus.Failed);
            // The Failed status is written to the database before the event is posted, so
            // listeners that reload the scan by its local ID see the new status.
            localScan.update();

            /**
             * Post the holder.
             */
            BaseApiJob.postEvent(new VintageIdHolder(localScan.getLocal_id()));
        }
    }

    /**
     * One polling attempt; throwing from here marks the attempt as failed, while returning
     * normally ends it either quietly or after a full sync.
     */
    @Override
    public final void onRun() throws Throwable
    {
        /**
         * Get the local scan based on processing ID.
         */
        final QueryBuilder labelScanQuery = DatabaseHelper.getLabelScanDao2().queryBuilder();
        labelScanQuery.where(LabelScanDao.Properties.Processing_id.eq(this.processingId), new WhereCondition[0]);
        LabelScan localScan = (LabelScan) labelScanQuery.unique();
        // No local row means there is nothing to update, so no network request is made.
        if (localScan == null)
        {
            /**
             * Break the execution.
             */
            return;
        }

        /**
         * Get the label scan.
         */
        Response<LabelScanBackend> response;
        // Until a sync has stored the server ID through setId below, the scan can only be asked
        // for by processing ID; later attempts re-read the row and use the stored ID instead.
        if (localScan.getId() == null)
        {
            response = BaseApiJob.apiService().getLabel(localScan.getProcessing_id()).execute();
        }
        else
        {
            response = BaseApiJob.apiService().getLabel(localScan.getId()).execute();
        }

        /**
         * Navigate the error or success case and get the scan object.
         */
        LabelScanBackend backend;
        // Retrofit counts every 2xx code as successful, so a 204 also lands here with a null body;
        // the 204 check further down keeps that null from being used.
        if (response.isSuccessful())
        {
            backend = response.body();
        }
        else
        {
            backend = null;

            // Only a 404 ends the run quietly without throwing. Other unsuccessful responses
            // fail the run.
            if (response.code() == 404)
            {
                /**
                 * Don't continue if this happened.
                 */
                return;
            }
            throw new Throwable("Label scan request failed with code " + response.code());
        }

        /**
         * Track the number of pings.
         */
        final HashMap<String, String> cache = SharedCache.cache;
        // The counter is kept as a string; a missing entry becomes "1", otherwise it is parsed and
        // increased, so "3" becomes "4".
        String pingedCount = cache.get("API - Times pinged");
        if (null == pingedCount)
        {
            pingedCount = "1";
        }
        else
        {
            pingedCount = String.valueOf(Integer.parseInt(pingedCount) + 1);
        }

        /**
         * Update the counter.
         */
        cache.put("API - Times pinged", pingedCount);

        // The counter has already been increased at this point, so every pending poll is counted
        // before this attempt fails.
        if (response.code() == 204)
        {
            /**
             * Matching is still in progress, so fail this run.
             */
            throw new Throwable("Photo matching is still pending...");
        }
        else
        {
            /**
             * Synchronise the properties.
             */
            localScan.setId(backend.getId());
            // Every field is overwritten with the server value, including nulls, so the local row
            // mirrors the latest server state.
            localScan.setUpload_status(backend.getUpload_status());
            localScan.setMatch_status(backend.getMatch_status());
            localScan.setVintage_id(backend.getVintage_id());
            localScan.setLocation_id(backend.getLocation_id());
            localScan.setMatch_message(backend.getMatch_message());
            localScan.setUser_vintage_id(backend.getUser_vintage_id());

            /**
             * If we have an image, copy the variations and keep its location as the image ID.
             */
            final WineImageBackend image = backend.image;
            // Without an image, the local image ID keeps its previous value.
            if (image != null)
            {
                AppHelpers.copyVariations(image);

                localScan.setImage_id(image.getLocation());
            }
            // The synced fields are saved now, because the later refresh() calls reload the row
            // from the database and would drop any unsaved changes.
            localScan.update();

            /**
             * Get the local user vintage for this label.
             */
            final QueryBuilder userVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
            // The user vintage is tied to the scan through Local_label_id; the first condition
            // comes from the RequestStatus helper on the User_id column.
            userVintageQuery.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id), new WhereCondition[] { UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id()) });
            UserVintage vintage = (UserVintage) userVintageQuery.unique();
            if (vintage != null)
            {
                // The server ID is only copied when present, so a null from the server never
                // clears an ID the user vintage already holds.
                if (localScan.getUser_vintage_id() != null)
                {
                    vintage.setId(localScan.getUser_vintage_id());
                }

                vintage.setLocal_label_id(localScan.getLocal_id());
                vintage.update();

                /**
                 * Prefetch the region's wine image so it can be shown instantly.
                 */
                if (vintage.getLocal_vintage() != null)
                {
                    // Each link in the chain from vintage to wine to region may be null, so the
                    // prefetch only runs when all of them exist.
                    Wine wine = vintage.getLocal_vintage().getLocal_wine();
                    if (wine != null
                            && wine.getLocal_region() != null)
                    {
                        final Uri imageUri = VintageHelper.getDensityImageUri(wine.getLocal_region().getWineImage());
                        PicassoHelper.fetch(imageUri);
                    }
                }
            }

            // Until the upload is Completed, only the VintageIdHolder event is posted; analytics,
            // cache clearing, follow-up jobs, the photo save and the user-vintage events all
            // happen only in the branch below.
            if (!UploadStatus.Completed.equals(localScan.getUpload_status()))
            {
                /**
                 * Post the holder to recognise the change.
                 */
                BaseApiJob.postEvent(new VintageIdHolder(localScan.getLocal_id()));
            }
            else
            {
                /**
                 * Prefetch the medium variation of the label scan image.
                 */
                if (backend.image != null
                        && VintageHelper.getMediumVariationUri(backend.image.variations) != null)
                {
                    // The URI is computed twice, once for the null check and once for the fetch.
                    PicassoHelper.fetch(VintageHelper.getMediumVariationUri(backend.image.variations));
                }

                /**
                 * Get the vintage ID.
                 */
                Long vintage_id = localScan.getVintage_id();

                /**
                 * Add analytics for the result.
                 */
                final String matchStatus = localScan.getMatch_status().toString();
                // Milliseconds since the last photo upload; for example an upload at 1000 and a
                // current time of 4500 give "3500".
                final String responseTime = String.valueOf(System.currentTimeMillis() - PhotoUploadJob.lastUploadTime);
                {
                    cache.put("API - Match status", matchStatus);
                    cache.put("API - Response time", responseTime);
                    localScan.getMatch_status().name();
                }
                // This empties the whole shared cache, including the match status, the response
                // time and the ping counter written just above.
                cache.clear();

                /**
                 * Handle the different types of results. First one is matched.
                 */
                if (MatchStatus.Matched.equals(localScan.getMatch_status()))
                {
                    /**
                     * Track the first successful scan.
                     */
                    AnalyticsTracker tracker = ServiceLocator.get(getApplicationContext(), TrackerProvider.class).tracker();
                    SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
                    // The flag is written right after the event is tracked, so the
                    // first-successful-scan event fires once per user for as long as these
                    // preferences are kept.
                    if (!prefs.getBoolean("scanfirst" + this.userId, false))
                    {
                        tracker.trackEvent(AnalyticsEvent.CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN);
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("scanfirst" + this.userId, true).apply();
                        tracker.setPropertyObject(true, "Has scanned 1st wine");
                    }

                    /**
                     * Stores the vintage id specifically.
                     */
                    long vintageId = vintage_id;

                    /**
                     * Okay, do a query to get the overall details.
                     */
                    Response<VintageBackend> vintageBackendResponse = RequestStatus.createRestInterface().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
                    // On a failed details request, the user-vintage merge and the pushes guarded
                    // by saveDetails are skipped, but the review, the follow-up jobs and the
                    // matched event below still run.
                    if (vintageBackendResponse.isSuccessful())
                    {
                        VintageBackend vintageBackend = vintageBackendResponse.body();

                        /**
                         * Save the details.
                         */
                        VintageHelper.saveVintageBackend(vintageBackend, false);

                        /**
                         * Apply the vintage to the label.
                         */
                        localScan.setVintage(vintageBackend);

                        /**
                         * Get the local user vintage for this label.
                         */
                        final QueryBuilder localVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                        // This query matches the same row that was loaded earlier into vintage,
                        // but reads it again after that row was updated.
                        localVintageQuery.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id), new WhereCondition[] { UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id()) });
                        UserVintage localVintage = (UserVintage) localVintageQuery.unique();
                        if (localVintage != null)
                        {
                            /**
                             * Fall back to the user vintage ID of the label scan.
                             */
                            Long id = localVintage.getId();
                            // Gives an example of the fallback: a local user vintage with no
                            // server ID still has its details fetched when the scan carries a user
                            // vintage ID from the server.
                            if (id == null)
                            {
                                id = localScan.getUser_vintage_id();
                            }

                            if (id != null)
                            {
                                /**
                                 * Get the user vintage.
                                 */
                                Response<UserVintageBackend> backendResponse = BaseApiJob.apiService().getUserVintage(id, true).execute();
                                if (backendResponse.isSuccessful())
                                {
                                    /**
                                     * The user vintage from the server.
                                     */
                                    UserVintageBackend userVintageBackend = backendResponse.body();

                                    /**
                                     * Copy over details.
                                     */
                                    userVintageBackend.setLocal_id(localVintage.getLocal_id());
                                    userVintageBackend.setPersonal_note(localVintage.getPersonal_note());
                                    userVintageBackend.setLocal_price(localVintage.getLocal_price());
                                    userVintageBackend.setLocal_review(localVintage.getLocal_review());
                                    userVintageBackend.setDrinkingWindow(localVintage.getDrinkingWindow());
                                    userVintageBackend.setLocal_label_id(localScan.getLocal_id());
                                    userVintageBackend.setPlace(localVintage.getPlace());

                                    // The drinking window is reconciled before saveBackendDefault
                                    // stores the merged copy.
                                    EditDrinkingWindowWorker.applyBackendDrinkingWindow(getApplicationContext(), localVintage, userVintageBackend);
                                    VintageSyncHelper.saveBackendDefault(userVintageBackend);

                                    /**
                                     * Upfront, let it download the image from the bean!
                                     */
                                    if (userVintageBackend.image != null)
                                    {
                                        PicassoHelper.fetch(Uri.parse(ImageUrlHelper.toImageUrl(userVintageBackend.image.getLocation())));
                                    }
                                }
                            }

                            /**
                             * Write the vintage to the local user vintage and save it.
                             */
                            localVintage.setLocal_vintage(vintageBackend);
                            localVintage.update();

                            // Inside this block the details response is known to be successful, so
                            // only the ID decides whether the pushes below run.
                            if (this.saveDetails)
                            {
                                /**
                                 * User vintage ID is there, please save details.
                                 */
                                if (id != null
                                        && vintageBackendResponse.isSuccessful())
                                {
                                    /**
                                     * Now try to save the local attributes.
                                     */
                                    if (localVintage.getPersonal_note() != null)
                                    {
                                        /**
                                         * Add personal note to the server.
                                         */
                                        AddPersonalNoteWorker.enqueue(getApplicationContext(), localVintage);
                                    }

                                    if (localVintage.getLocal_price() != null)
                                    {
                                        /**
                                         * Add price to the server.
                                         */
                                        PriceQueueEnqueuer.enqueue(getApplicationContext(), localVintage);
                                    }

                                    // A review with no server ID yet is queued once, below.
                                    if (localVintage.getLocal_review() != null
                                            && localVintage.getLocal_review().getId() != null)
                                    {
                                        /**
                                         * Add review.
                                         */
                                        AddReviewWorker.enqueueReview(getApplicationContext(), localVintage.getLocal_review(), localVintage);
                                    }

                                    // Uses the replacing enqueue variant, unlike the other workers
                                    // in this block.
                                    if (localVintage.getDrinkingWindow() != null)
                                    {
                                        DrinkingWindowEnqueuer.enqueueReplacing(getApplicationContext(), localVintage);
                                    }

                                    if (localVintage.getPlace() != null)
                                    {
                                        AddUpdateLocationWorker.enqueue(getApplicationContext(), localVintage);
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * Add review if available.
                     */
                    if (vintage != null)
                    {
                        /**
                         * Check if review is available, non-modified, but available locally.
                         */
                        Review localReview = vintage.getLocal_review();
                        // A review that already has a server ID is left to the saveDetails branch
                        // above, so each review is queued by at most one of the two paths.
                        if (localReview != null
                                && localReview.getId() == null)
                        {
                            AddReviewWorker.enqueueReview(getApplicationContext(), localReview, vintage);
                        }
                    }

                    /**
                     * We'll queue a new job to get the share options.
                     */
                    final Integer bottleSize = 100;
                    // Fetches follow-up data keyed by the scan's vintage ID, with the bottle size
                    // passed through as given.
                    final FetchReviewsJob shareOptions = new FetchReviewsJob(localScan.getVintage_id(), bottleSize);
                    queueJob(shareOptions);

                    /**
                     * Queue a job to download the winery reviews in parallel.
                     */
                    if (localScan.getVintage() != null
                            && localScan.getVintage().getLocal_wine() != null
                            && null != localScan.getVintage().getLocal_wine().getWinery_id())
                    {
                        /**
                         * Queue the job.
                         */
                        final WineryReviewsJob parallelwineryReviewsJob = new WineryReviewsJob(localScan.getVintage().getWine_id(), localScan.getVintage_id(), localScan.getVintage().getLocal_wine().getWinery_id());
                        // This job is submitted with addJob, while the other follow-up jobs use
                        // queueJob.
                        addJob(parallelwineryReviewsJob);
                    }

                    /**
                     * Refresh the object before we keep continuing!
                     */
                    localScan.refresh();

                    /**
                     * Download the image and fire an event.
                     */
                    final Uri imageUri = VintageHelper.getDisplayImageUri(localScan.getWineImage());
                    if (localScan.getWineImage() != null && imageUri != null)
                    {
                        /**
                         * Use the main wine image!
                         */
                        PicassoHelper.fetch(imageUri);
                    }

                    /**
                     * Fire the matched event.
                     */
                    BaseApiJob.postEvent(new RangeHolder(localScan.getLocal_id(), this.flowId, true));
                }
                else
                {
                    /**
                     * Download the image.
                     */
                    final Uri imageUri = VintageHelper.getDisplayImageUri(localScan.getWineImage());
                    if (localScan.getWineImage() != null && imageUri != null)
                    {
                        PicassoHelper.fetch(imageUri);
                    }

                    /**
                     * Save the details.
                     */
                    if (this.saveDetails)
                    {
                        /**
                         * Get the local user vintage for this label.
                         */
                        final QueryBuilder localVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                        localVintageQuery.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id), new WhereCondition[] { UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id()) });
                        UserVintage localVintage = (UserVintage) localVintageQuery.unique();
                        if (localVintage != null)
                        {
                            /**
                             * Fall back to the user vintage ID of the label scan.
                             */
                            Long id = localVintage.getId();
                            if (id == null)
                            {
                                id = localScan.getUser_vintage_id();
                            }

                            if (id != null)
                            {
                                // Unlike the matched path, this block does not depend on a
                                // vintage-details request and does not prefetch the user vintage's
                                // image.
                                Response<UserVintageBackend> backendResponse = BaseApiJob.apiService().getUserVintage(id, true).execute();
                                if (backendResponse.isSuccessful())
                                {
                                    /**
                                     * The user vintage from the server.
                                     */
                                    UserVintageBackend userVintageBackend = backendResponse.body();

                                    /**
                                     * Copy over details.
                                     */
                                    userVintageBackend.setLocal_id(localVintage.getLocal_id());
                                    userVintageBackend.setPersonal_note(localVintage.getPersonal_note());
                                    userVintageBackend.setLocal_price(localVintage.getLocal_price());
                                    userVintageBackend.setLocal_review(localVintage.getLocal_review());
                                    userVintageBackend.setDrinkingWindow(localVintage.getDrinkingWindow());
                                    userVintageBackend.setLocal_label_id(localScan.getLocal_id());
                                    userVintageBackend.setPlace(localVintage.getPlace());

                                    EditDrinkingWindowWorker.applyBackendDrinkingWindow(getApplicationContext(), localVintage, userVintageBackend);
                                    VintageSyncHelper.saveBackendDefault(userVintageBackend);
                                }

                                /**
                                 * Now try to save the local attributes.
                                 */
                                if (localVintage.getPersonal_note() != null)
                                {
                                    /**
                                     * Add personal note to the server.
                                     */
                                    AddPersonalNoteWorker.enqueue(getApplicationContext(), localVintage);
                                }

                                if (localVintage.getLocal_price() != null)
                                {
                                    /**
                                     * Add price to the server.
                                     */
                                    PriceQueueEnqueuer.enqueue(getApplicationContext(), localVintage);
                                }

                                if (localVintage.getPlace() != null)
                                {
                                    AddUpdateLocationWorker.enqueue(getApplicationContext(), localVintage);
                                }
                            }

                            /**
                             * Save the local user vintage.
                             */
                            localVintage.update();
                        }

                        // A review without a server ID is queued even when no user-vintage ID
                        // could be found.
                        if (localVintage != null)
                        {
                            /**
                             * Check if review is available, non-modified, but available locally.
                             */
                            Review localReview = localVintage.getLocal_review();
                            if (localReview != null
                                    && localReview.getId() == null)
                            {
                                AddReviewWorker.enqueueReview(getApplicationContext(), localReview, localVintage);
                            }
                        }
                    }

                    /**
                     * Refresh the object before we keep continuing!
                     */
                    localScan.refresh();

                    /**
                     * Fire an event.
                     */
                    BaseApiJob.postEvent(new RangeHolder(localScan.getLocal_id(), this.flowId, false));
                }

                /**
                 * If saving photos is enabled.
                 */
                final boolean shouldSavePhoto = ServiceLocator.get(getApplicationContext(), StoreProvider.class).keyValueStore().getBoolean("save_photo", false);
                if (shouldSavePhoto && vintage != null)
                {
                    final SaveLabelPhotoJob exploreResultsViewModel = new SaveLabelPhotoJob(vintage);
                    queueJob(exploreResultsViewModel);
                }

                /**
                 * Post events for the updated user vintage.
                 */
                if (localScan.getUser_vintage_id() != null
                        && vintage != null)
                {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WineIdHolder(vintage.getLocal_id()));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageIdHolder(vintage.getLocal_id()));
                }
            }
        }
    }
}
