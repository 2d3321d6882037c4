/*
 * Deletes one user vintage on the server: it loads the local row by the given key, takes its
 * server id and calls the delete endpoint. A missing row ends the run quietly, while a row with no
 * server id yet or a response that isn't successful throws, so the run counts as failed.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import database.DatabaseHelper;
import app.helpers2.RequestStatus;

/**
 * Job that deletes a user vintage on the server.
 *
 */
public final class DeleteUserVintageJob extends QueuedJob {
    public final Long userVintageId;

    public DeleteUserVintageJob(final Long userVintageId) {
        super(DeleteUserVintageJob.class.getSimpleName(), 2);
        this.userVintageId = userVintageId;
    }

    @Override
    public void onRun() throws Throwable {
        // A null key makes the job a no-op.
        if (userVintageId != null) {
            final UserVintage vintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
            if (vintage == null) {
                return;
            }
            final Long id = vintage.getId();
            if (id == null) {
                //user vintage has not been synced yet.
                throw new Throwable("Wait for server user vintage id...");
            }

            if (!RequestStatus.createRestInterface().deleteUserVintageStructure(id).execute().isSuccessful()) {
                throw new Throwable("Server did not delete user vintage " + id);
            }
        }
    }
}
