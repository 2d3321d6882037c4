/*
 * Adapts a basic user to a row of the search user list, reading the name, id, image, visibility
 * and relationship straight from it. The rating and follower counts fall back to 0 when the user
 * has no statistics. No full statistics object is supplied.
 */
package app.feed2;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.UserStatisticsBasic;

import app.discovery.SearchUserBinder;

public final class WineUserItem implements SearchUserBinder.SearchUserItem {
    public final WineSectionAdapterGroup owner;
    public final BasicUser user;


    public WineUserItem(final WineSectionAdapterGroup owner, final BasicUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public int getRatingCount() {
        final UserStatisticsBasic statistics = this.user.userStatistics;
        return (statistics != null) ? statistics.ratingsCount : 0;
    }

    @Override
    public UserVisibility getVisibility() {
        return this.user.visibility;
    }

    @Override
    public UserStatistics getStatistics() {
        // Always null; the counts are exposed only by the two count getters.
        return null;
    }

    @Override
    public boolean isPremium() {
        // Premium only when the user is premium and the owning list was built with premium on. A
        // premium user in a non-premium list reports false.
        return this.user.isPremium && this.owner.premium;
    }

    @Override
    public String getName() {
        return this.user.alias;
    }

    @Override
    public UserRelationship getRelationship() {
        return this.user.userRelationship;
    }

    @Override
    public Long getId() {
        return this.user.id;
    }

    @Override
    public int getFollowerCount() {
        final UserStatisticsBasic statistics = this.user.userStatistics;
        return (statistics != null) ? statistics.followersCount : 0;
    }

    @Override
    public WineImage getImage() {
        return this.user.image;
    }
}
