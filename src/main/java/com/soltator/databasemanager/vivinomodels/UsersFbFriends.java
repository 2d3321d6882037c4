/*
 * Holds one row of the USERS_FB_FRIENDS table as public fields with getter and setter pairs, which
 * the matching DAO uses to write and read the row column by column. When the DAO attaches the
 * entity, it passes its session through __setDaoSession, which caches the DAO so that delete,
 * refresh and update can act on this object directly. Until a session is set, or after a null one
 * is set, those three calls throw DaoException. Several primitive boolean fields are exposed
 * through getters typed Boolean, so callers get a boxed value that is never null; only
 * follower_request_status can really be null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USERS_FB_FRIENDS".
 */
public class UsersFbFriends implements Serializable {

    /**
     * Null until the row is inserted, and a null id lets SQLite choose the key; the DAO then
     * writes the new row id back here through setId.
     */
    public Long id;
    public Long user_id;
    public Long friend_soltatorId;
    public String friend_facebookId;
    public String alias;
    public String icon_url;
    public boolean is_soltator_member;
    public boolean is_following;
    /**
     * Kept in a TEXT column through the DAO's converter for this enum; null leaves the column
     * NULL.
     */
    public RequestStatusType request_status;
    public int no_of_followers;
    public int no_of_following;
    public UserVisibility visibility;
    public int wine_rating;
    public Long request_id;
    public boolean new_friend;
    /**
     * The only boxed Boolean field, so it has three states, true, false and null, stored as 1, 0
     * and NULL; every other boolean column is NOT NULL.
     */
    public Boolean follower_request_status;
    /**
     * Set either as text directly or, through setScreen(int), as the decimal form of a number.
     */
    public String screen;
    public String bio;
    public boolean featured;
    public String background_image_url;
    public boolean is_premium;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsersFbFriendsDao myDao;

    /**
     * Leaves every field at its default: null for object fields, false for booleans and 0 for
     * ints.
     */
    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the column ordinals 0 to 20 of the DAO's Properties, which is the
     * order readEntity passes cursor values in; reordering parameters would silently swap
     * same-typed values such as alias and icon_url.
     */
    public UsersFbFriends(Long id, Long user_id, Long friend_soltatorId, String friend_facebookId, String alias, String icon_url, boolean is_soltator_member, boolean is_following, RequestStatusType request_status, int no_of_followers, int no_of_following, UserVisibility visibility, int wine_rating, Long request_id, boolean new_friend, Boolean follower_request_status, String screen, String bio, boolean featured, String background_image_url, boolean is_premium) {
        this.id = id;
        this.user_id = user_id;
        this.friend_soltatorId = friend_soltatorId;
        this.friend_facebookId = friend_facebookId;
        this.alias = alias;
        this.icon_url = icon_url;
        this.is_soltator_member = is_soltator_member;
        this.is_following = is_following;
        this.request_status = request_status;
        this.no_of_followers = no_of_followers;
        this.no_of_following = no_of_following;
        this.visibility = visibility;
        this.wine_rating = wine_rating;
        this.request_id = request_id;
        this.new_friend = new_friend;
        this.follower_request_status = follower_request_status;
        this.screen = screen;
        this.bio = bio;
        this.featured = featured;
        this.background_image_url = background_image_url;
        this.is_premium = is_premium;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, refresh and update throw until a
        // session is set again.
        myDao = daoSession != null ? daoSession.getUsersFbFriendsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public String getFriend_facebookId() {
        return friend_facebookId;
    }

    public void setFriend_facebookId(String friend_facebookId) {
        this.friend_facebookId = friend_facebookId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean getIs_soltator_member() {
        return is_soltator_member;
    }

    public void setIs_soltator_member(boolean is_soltator_member) {
        this.is_soltator_member = is_soltator_member;
    }

    /**
     * Boxes the primitive field, so the result is never null even though the type allows it;
     * getNew_friend and getIs_premium behave the same way.
     */
    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public int getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(int no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public int getNo_of_following() {
        return no_of_following;
    }

    public void setNo_of_following(int no_of_following) {
        this.no_of_following = no_of_following;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public int getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(int wine_rating) {
        this.wine_rating = wine_rating;
    }

    public Long getRequest_id() {
        return request_id;
    }

    public void setRequest_id(Long request_id) {
        this.request_id = request_id;
    }

    public Boolean getNew_friend() {
        return new_friend;
    }

    public void setNew_friend(boolean new_friend) {
        this.new_friend = new_friend;
    }

    public Boolean getFollower_request_status() {
        return follower_request_status;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /** Stores the number of the screen the friend was followed from. */
    public void setScreen(int screen) {
        // Example: setScreen(4) stores "4", and getScreen later returns that string, not an int.
        this.screen = String.valueOf(screen);
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public Boolean getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // daoSession and myDao are transient, so an entity that was never attached, or one rebuilt
        // by Java deserialization, reaches this branch.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every field from the row with this id, overwriting any unsaved changes held in
        // memory.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field to the row matching id, so fields that are null become NULL columns
        // rather than being skipped.
        myDao.update(this);
    }

}
