package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;

import adventures.AdventureRepository;
import app.events.AdventureUpdatedEvent;

/**
 * Loads the current user's adventures into the repository and posts AdventureUpdatedEvent, so a
 * screen that did not find its adventure can read it again.
 */
public final class FetchAdventureJob extends BaseApiJob {

    public FetchAdventureJob() {
        super(2, FetchAdventureJob.class.getSimpleName());
    }

    @Override
    public void onRun() throws Throwable {
        retrofit2.Response<UserAdventures> response =
                apiService().getUserAdventures(CoreApplication.getCurrentUserId()).execute();
        UserAdventures adventures = response.body();
        if (response.isSuccessful() && adventures != null) {
            AdventureRepository repository = AdventureRepository.getInstance();
            for (UserAdventureBackend userAdventure : adventures) {
                repository.saveUserAdventure(userAdventure);
            }
            postEvent(new AdventureUpdatedEvent());
        }
    }
}
