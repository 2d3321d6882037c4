package adventures;

import android.content.Context;
import android.graphics.Color;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.Factorial;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserAdventureWorker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import database.DatabaseHelper;

/**
 * The current user's adventures and their progress, kept in memory and in the local database.
 * Code that walks {@link #userAdventures} or {@link #cache} synchronizes on the repository.
 */
public class AdventureRepository {
    // Grid of the profile's adventures: up to 4 a row.
    public static final Factorial factorial = new Factorial(4);
    // Grid of the completed adventures in the library: up to 3 a row.
    public static final Factorial gridFactorial = new Factorial(3);

    // Auto-activated adventures first, then by id.
    public static final Comparator<UserAdventure> adventureComparator = (a, b) -> {
        boolean autoA = a.adventure != null && Adventure.Type.AUTO_ACTIVATE.equals(a.adventure.type);
        boolean autoB = b.adventure != null && Adventure.Type.AUTO_ACTIVATE.equals(b.adventure.type);
        if (autoA != autoB) {
            return autoA ? -1 : 1;
        }
        return Long.compare(a.adventureId, b.adventureId);
    };

    private static AdventureRepository instance;

    public final ArrayList<UserAdventure> userAdventures = new ArrayList<>();
    // Adventures by id
    public final HashMap<Long, Adventure> cache = new HashMap<>();

    public static synchronized AdventureRepository getInstance() {
        if (instance == null) {
            instance = new AdventureRepository();
        }
        return instance;
    }

    public AdventureRepository() {
        List<UserAdventure> stored = DatabaseHelper.getDaoSession().getUserAdventureDao()
                .queryDeep("WHERE T.\"USER_ID\"=?", String.valueOf(CoreApplication.getCurrentUserId()));
        userAdventures.addAll(stored);
    }

    public synchronized UserAdventure getUserAdventure(long adventureId) {
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventureId == adventureId) {
                return userAdventure;
            }
        }
        return null;
    }

    public synchronized Adventure getAdventure(long adventureId) {
        Adventure adventure = cache.get(adventureId);
        if (adventure == null) {
            UserAdventure userAdventure = getUserAdventure(adventureId);
            adventure = userAdventure != null && userAdventure.adventure != null
                    ? userAdventure.adventure
                    : DatabaseHelper.getDaoSession().getAdventureDao().load(adventureId);
            if (adventure != null) {
                cache.put(adventureId, adventure);
            }
        }
        return adventure;
    }

    public Chapter getChapter(long adventureId, long chapterId) {
        Adventure adventure = getAdventure(adventureId);
        if (adventure == null || adventure.chapters == null) {
            return null;
        }
        for (Chapter chapter : adventure.chapters) {
            if (chapter.id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * Takes the new status for the adventure: it is stored at once and sent to the server by
     * UpdateUserAdventureWorker.
     */
    public void updateProgress(UserAdventure userAdventure, Progress progress) {
        synchronized (this) {
            Progress current = userAdventure.progress;
            if (progress.completed_challenge_ids == null && current != null) {
                progress.completed_challenge_ids = current.completed_challenge_ids;
            }
            userAdventure.progress = progress;
            Date now = new Date();
            if (userAdventure.startedAt == null && Progress.ProgressStatus.STARTED.equals(progress.status)) {
                userAdventure.startedAt = now;
            }
            userAdventure.updatedAt = now;
            Adventure adventure = userAdventure.adventure;
            if (adventure != null) {
                adventure.started = adventure.started || Progress.ProgressStatus.STARTED.equals(progress.status);
                adventure.completed = isCompleted(userAdventure);
            }
        }
        saveLocally(userAdventure);
        Data data = new Data.Builder()
                .putLong("adventure_id", userAdventure.adventureId)
                .putByteArray("adventure_progress", ConnectedWorker.serialize(progress))
                .build();
        Context context = CoreApplication.instance;
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(UpdateUserAdventureWorker.class)
                .setInputData(data)
                .build());
    }

    // Replaces the stored copy of an adventure with a newer one from the server; the user's
    // state on it is kept.
    public synchronized void updateAdventure(Adventure current, Adventure fresh) {
        fresh.id = current.id;
        fresh.started = current.started;
        fresh.startedAt = current.startedAt;
        fresh.completed = current.completed;
        fresh.completedProgress = current.completedProgress;
        fresh.completedChallengesCount = current.completedChallengesCount;
        fresh.allChallengesCount = current.allChallengesCount;
        cache.put(fresh.id, fresh);
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventureId == fresh.id) {
                userAdventure.adventure = fresh;
            }
        }
        DatabaseHelper.getDaoSession().getAdventureDao().insertOrReplace(fresh);
    }

    // Takes the user's state on an adventure as the server sent it: it replaces the held copy for
    // the same adventure (or is added) and is stored.
    public synchronized void saveUserAdventure(UserAdventure fresh) {
        if (fresh == null) {
            return;
        }
        boolean replaced = false;
        for (int i = 0; i < userAdventures.size(); i++) {
            if (userAdventures.get(i).adventureId == fresh.adventureId) {
                userAdventures.set(i, fresh);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            userAdventures.add(fresh);
        }
        userAdventures.sort(adventureComparator);
        if (fresh.adventure != null) {
            cache.put(fresh.adventureId, fresh.adventure);
        }
        saveLocally(fresh);
    }

    public static void saveLocally(UserAdventure userAdventure) {
        DaoSession session = DatabaseHelper.getDaoSession();
        if (userAdventure.adventure != null) {
            session.getAdventureDao().insertOrReplace(userAdventure.adventure);
        }
        session.getUserAdventureDao().insertOrReplace(userAdventure);
    }

    /** A receiver told when the user's adventures have been loaded. */
    public interface Listener {
        void onComplete();
    }

    /**
     * The active challenges of the started adventures that this action on a wine fulfils and that
     * were not done yet. Each is recorded in its adventure's progress; the list is empty when none.
     */
    public List<Challenge> completeChallenges(UserVintage userVintage, Challenge.Action action) {
        ArrayList<Challenge> completed = new ArrayList<>();
        if (userVintage == null) {
            return completed;
        }
        for (UserAdventure userAdventure : filterActive(userAdventures)) {
            Adventure adventure = userAdventure.adventure;
            if (adventure == null || adventure.chapters == null) {
                continue;
            }
            List<Long> done = userAdventure.progress.completed_challenge_ids != null
                    ? new ArrayList<>(userAdventure.progress.completed_challenge_ids) : new ArrayList<>();
            int before = completed.size();
            for (Chapter chapter : adventure.chapters) {
                if (!chapter.unlocked || chapter.challenges == null) {
                    continue;
                }
                for (Challenge challenge : chapter.challenges) {
                    if (challenge.active && challenge.action == action && !done.contains(challenge.id)) {
                        done.add(challenge.id);
                        completed.add(challenge);
                    }
                }
            }
            if (completed.size() > before) {
                Progress progress = new Progress();
                progress.status = userAdventure.progress.status;
                progress.completed_challenge_ids = done;
                updateProgress(userAdventure, progress);
            }
        }
        return completed;
    }

    /** The challenges a scan of [scanned] fulfils; they are recorded as done (see completeChallenges). */
    public List<Challenge> getChallenges(UserVintage scanned, Challenge.Action action) {
        return completeChallenges(scanned, action);
    }

    /** Adventures need an account, so guests get none. */
    public boolean isEnabled() {
        return !ApiClient.isGuest();
    }

    /** Whether the user already plays an adventure, so it needs no premium prompt. */
    public boolean isAdventureEnabled() {
        return isActive();
    }

    /** Whether the current user has an adventure started and not yet completed. */
    public static boolean isActive() {
        AdventureRepository repository = getInstance();
        return !repository.filterActive(repository.userAdventures).isEmpty();
    }

    public synchronized ArrayList<UserAdventure> filterCompleted(List<UserAdventure> adventures) {
        ArrayList<UserAdventure> completed = new ArrayList<>();
        for (UserAdventure userAdventure : adventures) {
            if (isCompleted(userAdventure)) {
                completed.add(userAdventure);
            }
        }
        return completed;
    }

    // Started and not yet completed
    public synchronized ArrayList<UserAdventure> filterActive(List<UserAdventure> adventures) {
        ArrayList<UserAdventure> active = new ArrayList<>();
        for (UserAdventure userAdventure : adventures) {
            if (userAdventure.progress != null
                    && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status)
                    && !isCompleted(userAdventure)) {
                active.add(userAdventure);
            }
        }
        return active;
    }

    // Completed, whether or not the user has voted on it since
    public static boolean isCompleted(UserAdventure userAdventure) {
        Progress progress = userAdventure.progress;
        return progress != null
                && (Progress.ProgressStatus.COMPLETED.equals(progress.status) || Progress.ProgressStatus.VOTED.equals(progress.status));
    }

    public static boolean isChallengeCompleted(long challengeId, UserAdventure userAdventure) {
        if (userAdventure == null || userAdventure.progress == null || userAdventure.progress.completed_challenge_ids == null) {
            return false;
        }
        return userAdventure.progress.completed_challenge_ids.contains(challengeId);
    }

    // The adventure's colours, top to bottom; null when it has none that parse.
    public static int[] getGradientColors(Adventure adventure) {
        if (adventure == null || adventure.colors == null) {
            return null;
        }
        ArrayList<Integer> parsed = new ArrayList<>();
        for (String color : adventure.colors) {
            try {
                parsed.add(Color.parseColor(color.startsWith("#") ? color : "#" + color));
            } catch (IllegalArgumentException | NullPointerException e) {
                // Skips colours the server sent in a form Color cannot read
            }
        }
        if (parsed.isEmpty()) {
            return null;
        }
        if (parsed.size() == 1) {
            parsed.add(parsed.get(0));
        }
        int[] colors = new int[parsed.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = parsed.get(i);
        }
        return colors;
    }

    // Two-stop background: the first and the last of the adventure's colours.
    public static int[] getBackgroundColors(Adventure adventure) {
        int[] colors = getGradientColors(adventure);
        if (colors == null) {
            return null;
        }
        return new int[]{colors[0], colors[colors.length - 1]};
    }
}
