package jobs;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.helpers.UserWineStyleSync;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.List;

import app.jobs.BaseApiJob;
import database.DatabaseHelper;
import events.TasteProfileUpdatedEvent;
import retrofit2.Response;

/**
 * Fetches a user's wine styles, stores them and posts TasteProfileUpdatedEvent so the profile
 * reloads its style levels. The local review count goes with the request, as in the user data sync.
 */
public final class UserStylesJob extends BaseApiJob {
    private final long userId;

    public UserStylesJob(long userId) {
        super(2, UserStylesJob.class.getSimpleName());
        this.userId = userId;
    }

    @Override
    public void onRun() throws Throwable {
        long reviewCount = DatabaseHelper.getReviewDao2().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(userId)).count();
        Response<List<UserWineStyleBackend>> response = apiService().getUserStyles(userId, reviewCount).execute();
        List<UserWineStyleBackend> styles = response.body();
        if (response.isSuccessful() && styles != null) {
            UserWineStyleSync.saveUserWineStyles(userId, styles);
            postEvent(new TasteProfileUpdatedEvent());
        }
    }
}
