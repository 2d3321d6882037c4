package jobs;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;

import adventures.AdventureRepository;
import app.jobs.BaseApiJob;
import events.AdventureLoadedEvent;
import retrofit2.Response;

/**
 * Fetches the current user's adventures into the repository and posts AdventureLoadedEvent, so
 * the adventure library can fill its lists. A failed fetch posts nothing.
 */
public final class LoadAdventuresJob extends BaseApiJob {

    public LoadAdventuresJob() {
        super(2, LoadAdventuresJob.class.getSimpleName());
    }

    @Override
    public void onRun() throws Throwable {
        Response<UserAdventures> response = apiService().getUserAdventures(CoreApplication.getCurrentUserId()).execute();
        UserAdventures adventures = response.body();
        if (response.isSuccessful() && adventures != null) {
            AdventureRepository repository = AdventureRepository.getInstance();
            for (UserAdventureBackend userAdventure : adventures) {
                repository.saveUserAdventure(userAdventure);
            }
            postEvent(new AdventureLoadedEvent());
        }
    }
}
