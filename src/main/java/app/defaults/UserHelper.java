/*
 * Static helpers around the signed-in user and that user's market. Current-user lookups load the
 * stored User row by the id CoreApplication reports. Address fields are returned only when the
 * address country matches the saved country preference. Market settings come from the stored row
 * for the API client's country code, or are built from two built-in country lists when none is
 * stored; hasMarketFeatures builds on that. syncUser merges a UserBackend from the server into the
 * local database inside one transaction, joining the caller's if one is open, then posts
 * ShareOptions for the signed-in user and returns the reloaded row.
 */
package app.defaults;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.KeyValueStore;

import events.ShareOptions;

import database.DatabaseHelper;
import app.dispatch3.TaskRunnable;

import queries.LabelQueries;

import com.soltator.retrofit.ApiClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class UserHelper {

    /**
     * Lower-case two-letter codes matched by exact equality, so "US" or a null code finds no
     * match. The list is consulted only when no MarketSettings row is stored.
     */
    public static final List<String> DEAL_COUNTRIES = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au");
    /**
     * The same codes as DEAL_COUNTRIES plus "br" and "se"; for example, "se" yields has_vc true
     * but has_deals false.
     */
    public static final List<String> VC_COUNTRIES = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au", "br", "se");

    /**
     * Builds an unsaved MarketSettings; a null or empty code gets both flags false.
     */
    public static MarketSettings createMarketSettings(final String country_code) {
        final MarketSettings marketSettings = new MarketSettings();
        marketSettings.setCountry_code(country_code);
        marketSettings.setHas_deals(DEAL_COUNTRIES.contains(country_code));
        marketSettings.setHas_vc(VC_COUNTRIES.contains(country_code));

        return marketSettings;
    }

    public static User loadCurrentUser() {
        // Returns whatever the DAO gives for the current id, which the callers below treat as
        // possibly null.
        return DatabaseHelper.getUserDao2().load(CoreApplication.getCurrentUserId());
    }

    /** The signed-in user's stored row, as {@link #loadCurrentUser()}. */
    public static User getCurrentUser() {
        return loadCurrentUser();
    }

    public static long getUserId(final KeyValueStore event) {
        return event.getLongValue("userId");
    }

    public static String getAddressState() {
        final User user = loadCurrentUser();
        // Example: an address country of "us" with the country preference "us" returns the state.
        // With the preference "gb", or unset (read as ""), it returns null, as it does for a
        // missing user or address.
        if (user != null && user.getAddress() != null && user.getAddress().country != null && user.getAddress().country.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
            return user.getAddress().state;
        } else {
            return null;
        }
    }

    public static String getAddressZip() {
        final User user = loadCurrentUser();
        // Uses the same country check as getAddressState, so a zip is given only for the country
        // saved under pref_key_country.
        if (user != null && user.getAddress() != null && user.getAddress().country != null && user.getAddress().country.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
            return user.getAddress().zip;
        } else {
            return null;
        }
    }

    public static MarketSettings getMarketSettings() {
        final String countryCodeForWineList = ApiClient.getCountryCode();

        // A null or empty code skips the lookup and falls through to createMarketSettings, which
        // then returns settings with both flags false.
        if (!TextUtils.isEmpty(countryCodeForWineList)) {
            final MarketSettings marketSettings = DatabaseHelper.getMarketSettingsDao2().load(countryCodeForWineList);
            if (marketSettings != null) {
                return marketSettings;
            }
        }
        return createMarketSettings(countryCodeForWineList);
    }

    /**
     * Example: a userId of 255 formats as "0000000000ff", giving
     * "118b7a5a-99a6-4f02-bb11-0000000000ff"; smaller ids are zero-padded to twelve digits.
     */
    public static String getUserUuid(final KeyValueStore event) {
        // builds a UUID whose last group is the user id in hex
        return UUID.fromString("118b7a5a-99a6-4f02-bb11-" + String.format("%012x", event.getLongValue("userId"))).toString();
    }

    public static boolean isCurrentUser(final User user) {
        // The null checks run before the ids are compared; a null user or a null id makes the
        // result false.
        return user != null && user.getId() != null && CoreApplication.getCurrentUserId() == user.getId();
    }

    /**
     * @return true when the user has entered a personal email address
     */
    public static boolean hasPersonalEmail() {
        final String email = CoreApplication.instance.getWineListPreferences().getString("prefs_email", null);

        // A missing email, or a guest account's one on the @users.example domain, does not count as personal.
        return email != null && !email.contains("@users.example");
    }

    /**
     * Returns whether this market supports market features.
     */
    public static boolean hasMarketFeatures() {
        final MarketSettings marketSettings = getMarketSettings();
        // Either flag is enough; for "se" with no stored row, has_vc alone makes this true.
        return marketSettings.getHas_vc() || marketSettings.getHas_deals();
    }

    public static User syncUser(final UserBackend userBackend) {
        // finding out if we are in a transaction
        final boolean inTransaction = DatabaseHelper.isInTransaction();

        // the user already have images, config etc --> lets load them
        final User oldUser = DatabaseHelper.getUserDao2().load(userBackend.getId());

        // begin transaction
        if (!inTransaction) {
            // Save in 1 transaction
            DatabaseHelper.beginNonExclusiveTransaction();
        }

        try {
            // If there's an image we store it and set the location reference
            if (userBackend.image != null && userBackend.image.variations != null) {
                // Copies the nested variation values onto the image's own fields before the image
                // is stored.
                userBackend.image.setVariation_small(userBackend.image.variations.small);
                userBackend.image.setVariation_large(userBackend.image.variations.large);
                userBackend.image.setVariation_medium(userBackend.image.variations.medium);
                userBackend.image.setVariation_medium_square(userBackend.image.variations.medium_square);
                userBackend.image.setVariation_small_square(userBackend.image.variations.small_square);

                // cache image
                DatabaseHelper.getWineImageDao2().insertOrReplace(userBackend.image);
                DatabaseHelper.getWineImageDao2().detach(userBackend.image);
                // The user references the image by its location, so that value is written to the
                // backend object and, when one exists, to the stored user.
                userBackend.setImage_id(userBackend.image.getLocation());

                // update image id reference in the user IF user already exist
                if (oldUser != null) {
                    oldUser.setImage_id(userBackend.image.getLocation());
                    oldUser.update();
                }
            }

            if (userBackend.background_image != null && userBackend.background_image.variations != null) {
                userBackend.background_image.setVariation_small(userBackend.background_image.variations.small);
                userBackend.background_image.setVariation_large(userBackend.background_image.variations.large);
                userBackend.background_image.setVariation_medium(userBackend.background_image.variations.medium);
                userBackend.background_image.setVariation_medium_square(userBackend.background_image.variations.medium_square);
                userBackend.background_image.setVariation_small_square(userBackend.background_image.variations.small_square);

                // cache image
                DatabaseHelper.getWineImageDao2().insertOrReplace(userBackend.background_image);
                DatabaseHelper.getWineImageDao2().detach(userBackend.background_image);
                userBackend.setBackground_image_id(userBackend.background_image.getLocation());

                // update image id reference in the user IF user already exist
                if (oldUser != null) {
                    oldUser.setBackground_image_id(userBackend.background_image.getLocation());
                    oldUser.update();
                }
            }

            if (userBackend.relationship != null) {

                // The relationship row is keyed by the user id, so insertOrReplace overwrites any
                // earlier relationship for this user.
                userBackend.relationship.setId(userBackend.getId());

                // cache relationship
                DatabaseHelper.getDaoSession().getUserRelationshipDao().insertOrReplace(userBackend.relationship);
                userBackend.setUserRelationship(userBackend.relationship);

                // update user relationship reference in the user IF user already exist
                if (oldUser != null) {
                    oldUser.setUserRelationship(userBackend.relationship);
                    oldUser.update();
                }
            }

            if (userBackend.statistics != null) {

                // Statistics take the user's id as their key, giving one row per user that is
                // replaced on each sync.
                userBackend.statistics.setId(userBackend.getId());

                if (userBackend.statistics.price_range != null) {
                    DatabaseHelper.getDaoSession().getUserPriceRangeDao().insertOrReplace(userBackend.statistics.price_range);
                    DatabaseHelper.getDaoSession().getUserPriceRangeDao().detach(userBackend.statistics.price_range);
                    userBackend.statistics.setUser_price_range_id(userBackend.statistics.price_range.getId());
                } else if (oldUser != null) { // If the user has no price range from the api, use the old one, if there was any.
                    final UserStatistics oldUserStatistics = oldUser.getUserStatistics();
                    // Without this carry-over, the replacing statistics row would lose the stored
                    // price range link.
                    if (oldUserStatistics != null) {
                        userBackend.statistics.setUser_price_range_id(oldUserStatistics.getUser_price_range_id());
                    }
                }

                // cache statistics
                DatabaseHelper.getDaoSession().getUserStatisticsDao().insertOrReplace(userBackend.statistics);
                DatabaseHelper.getDaoSession().getUserStatisticsDao().detach(userBackend.statistics);
            }

            // make sure all new data is cached in the user object
            if (oldUser != null) {
                // Only non-null backend fields overwrite the stored user, so a partial payload
                // keeps earlier values; is_premium is the one field copied unconditionally.
                if (userBackend.getAlias() != null) {
                    oldUser.setAlias(userBackend.getAlias());
                }
                if (userBackend.getBio() != null) {
                    oldUser.setBio(userBackend.getBio());
                }
                if (userBackend.getWebsite() != null) {
                    oldUser.setWebsite(userBackend.getWebsite());
                }
                if (userBackend.getVisibility() != null) {
                    oldUser.setVisibility(userBackend.getVisibility());
                }
                if (userBackend.getAddress() != null) {
                    oldUser.setAddress(userBackend.getAddress());
                }
                if (userBackend.getRanking() != null) {
                    oldUser.setRanking(userBackend.getRanking());
                }
                if (userBackend.getPurchase_order_count() != null) {
                    oldUser.setPurchase_order_count(userBackend.getPurchase_order_count());
                }
                oldUser.setIs_premium(userBackend.getIs_premium());
                oldUser.update();
            }

            // A new user is stored straight from the backend object, which already carries the
            // image and relationship references set above.
            if (oldUser == null) {
                // Cache user
                DatabaseHelper.getUserDao2().insertOrReplace(userBackend);
            }

            // setting transaction success
            if (!inTransaction) {
                DatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            // ending transaction
            if (!inTransaction) {
                // Runs in finally, so a transaction this call opened is always closed, even if a
                // write throws before it was marked successful.
                DatabaseHelper.endTransaction();
            }
        }

        // cleanup
        DatabaseHelper.getUserDao2().detach(userBackend);

        // send bus up that the currentuser might have changed
        if (CoreApplication.getCurrentUserId() == userBackend.getId()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShareOptions());
        }

        // return back user object
        return DatabaseHelper.getUserDao2().load(userBackend.getId());
    }

    /**
     * Save the roles from the list to preferences, or remove them when the list is empty
     */
    public static void saveUserRoles(List<UserRole> roles) {
        // Roles without an id are skipped, and duplicate ids collapse in the set. If every role
        // lacks an id, an empty set is stored rather than the key being removed.
        if (roles != null && !roles.isEmpty()) {
            final Set<String> serializedRoles = new HashSet<>();
            for (final UserRole role : roles) {
                if (role.id != null) {
                    serializedRoles.add(role.id.name());
                }
            }
            CoreApplication.instance.getWineListPreferences().edit().putStringSet("prefs_user_roles", new HashSet<>(serializedRoles)).apply();
        } else {
            // remove roles
            CoreApplication.instance.getWineListPreferences().edit().remove("prefs_user_roles").apply();
        }
    }

    /**
     * The constructor only queues a TaskRunnable on LabelQueries.executor, handing it this
     * LiveData and the backend user; observers see whatever value is later set on it.
     */
    public static final class UserLoader extends MutableLiveData<User> {
        public static final int initialValue = 0;

        public UserLoader(final UserBackend userBackend) {
            LabelQueries.executor.execute(new TaskRunnable(21, UserLoader.this, userBackend));
        }
    }
}
