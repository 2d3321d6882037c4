package app.feed2;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import app.discovery.SearchUserBinder;

/**
 * Adapts a stored friend (a User from a social network's friend list) to the search-user row
 * model; the owning section group supplies the premium flag.
 */
public final class FriendItem implements SearchUserBinder.SearchUserItem {
    public final WineSectionAdapterGroup owner;
    public final User user;

    public FriendItem(final WineSectionAdapterGroup owner, final User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public Long getId() {
        return this.user.getId();
    }

    @Override
    public String getName() {
        return this.user.getAlias();
    }

    @Override
    public WineImage getImage() {
        return this.user.getWineImage();
    }

    /** Falls back to 0 when the user has no statistics stored. */
    @Override
    public int getRatingCount() {
        final UserStatistics statistics = this.user.getUserStatistics();
        return (statistics != null) ? statistics.ratings_count : 0;
    }

    @Override
    public int getFollowerCount() {
        final UserStatistics statistics = this.user.getUserStatistics();
        return (statistics != null) ? statistics.followers_count : 0;
    }

    @Override
    public boolean isPremium() {
        // True only when both the user and the owning group are premium.
        return this.user.getIs_premium() && this.owner.premium;
    }

    @Override
    public UserStatistics getStatistics() {
        return this.user.getUserStatistics();
    }

    @Override
    public UserRelationship getRelationship() {
        return this.user.getUserRelationship();
    }

    @Override
    public UserVisibility getVisibility() {
        return this.user.getVisibility();
    }

    /** Who may follow this user without asking; the same as the profile's visibility. */
    public UserVisibility getPrivacy() {
        return getVisibility();
    }
}
