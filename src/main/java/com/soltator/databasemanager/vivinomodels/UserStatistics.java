/*
 * Holds a user's statistics row: seven int counters and an optional price-range id under a Long
 * id. UserStatisticsDao builds these objects from cursors and writes them to USER_STATISTICS. All
 * nine fields are persisted, and id is the table's primary key. When an entity is inserted with a
 * null id, the DAO writes the generated rowid back into it. After the DAO attaches an instance,
 * delete, refresh and update use the stored DAO. Before that, or after deserialization drops the
 * transient references, they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_STATISTICS".
 */
public class UserStatistics implements Serializable {

    /**
     * Null until a caller sets it or an insert returns the rowid through
     * UserStatisticsDao.updateKeyAfterInsert.
     */
    public Long id;
    /**
     * The counters are primitive ints. An instance made with the no-argument constructor holds 0
     * in each, and those zeros are stored on insert as 0, not as NULL.
     */
    public int ratings_count;
    public int reviews_count;
    public int wishlist_count;
    public int user_vintages_count;
    public int followers_count;
    public int followings_count;
    public int activity_stories_count;
    /**
     * The only nullable field besides id. Null is stored as SQL NULL and read back as null.
     */
    public Long user_price_range_id;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    /**
     * Leaves id and user_price_range_id null and every counter at 0.
     */
    public UserStatistics() {
    }

    /**
     * Sets only the key; the counters stay 0 and the price-range id stays null.
     */
    public UserStatistics(Long id) {
        this.id = id;
    }

    /**
     * The argument order equals column order 0 to 8, which is how the DAO passes each loaded row
     * straight through.
     */
    public UserStatistics(Long id, int ratings_count, int reviews_count, int wishlist_count, int user_vintages_count, int followers_count, int followings_count, int activity_stories_count, Long user_price_range_id) {
        this.id = id;
        this.ratings_count = ratings_count;
        this.reviews_count = reviews_count;
        this.wishlist_count = wishlist_count;
        this.user_vintages_count = user_vintages_count;
        this.followers_count = followers_count;
        this.followings_count = followings_count;
        this.activity_stories_count = activity_stories_count;
        this.user_price_range_id = user_price_range_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Transient together with myDao, so a serialized copy loses both and returns detached.
        this.daoSession = daoSession;
        // A null session clears myDao; the three active methods then throw.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getReviews_count() {
        return reviews_count;
    }

    public void setReviews_count(int reviews_count) {
        this.reviews_count = reviews_count;
    }

    public int getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(int wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    public int getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(int user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(int followings_count) {
        this.followings_count = followings_count;
    }

    public int getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(int activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    public Long getUser_price_range_id() {
        return user_price_range_id;
    }

    public void setUser_price_range_id(Long user_price_range_id) {
        this.user_price_range_id = user_price_range_id;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException when no DAO was attached, instead of a NullPointerException on
        // myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same attachment check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Requires a prior attach with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
