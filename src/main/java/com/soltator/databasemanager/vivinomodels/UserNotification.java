/*
 * Holds one notification row and lazily loads the user, parameters and status rows it points to.
 * Plain fields mirror the table columns; the DAO fills them and, on attach, hands over a
 * DaoSession through __setDaoSession. Each to-one getter compares the current key with the key it
 * last resolved and queries the matching DAO only when they differ, caching the result under the
 * object's monitor. The relation setters write the object and its key together. delete, refresh
 * and update forward to the DAO and throw DaoException until a session has been set.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationCategory;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_NOTIFICATION".
 */
public class UserNotification implements Serializable {

    /**
     * Primary key; null until the row is inserted, after which the DAO writes the row id back
     * here. It is also the key used to load notificationStatus.
     */
    public Long id;
    /**
     * Persisted as text through the DAO's category converter.
     */
    public NotificationCategory category;
    public String message;
    public String formattedMessage;
    public String largeIcon;
    /**
     * Persisted as epoch milliseconds taken from Date.getTime().
     */
    public Date created_at;
    /**
     * Foreign key read by getRelatedUser; changing it makes the next call load the user again.
     */
    public Long related_user_id;
    /**
     * Foreign key read by getNotificationParameters, with the same reload-on-change rule.
     */
    public Long parameters_id;

    public User relatedUser;
    /**
     * Key the cached relatedUser was loaded for; null means it was never resolved. Transient like
     * the other caches, so a deserialized copy has to load its relations again on first access.
     */
    private transient Long relatedUser__resolvedKey;
    public NotificationParameters notificationParameters;
    private transient Long notificationParameters__resolvedKey;
    public NotificationStatus notificationStatus;
    private transient Long notificationStatus__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserNotificationDao myDao;

    public UserNotification() {
    }

    public UserNotification(Long id) {
        this.id = id;
    }

    /**
     * Column-order constructor used by the DAO's readEntity; the relation objects stay unresolved
     * until their getters run.
     */
    public UserNotification(Long id, NotificationCategory category, String message, String formattedMessage, String largeIcon, Date created_at, Long related_user_id, Long parameters_id) {
        this.id = id;
        this.category = category;
        this.message = message;
        this.formattedMessage = formattedMessage;
        this.largeIcon = largeIcon;
        this.created_at = created_at;
        this.related_user_id = related_user_id;
        this.parameters_id = parameters_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update fail with DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getUserNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(NotificationCategory category) {
        this.category = category;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Long getRelated_user_id() {
        return related_user_id;
    }

    public void setRelated_user_id(Long related_user_id) {
        this.related_user_id = related_user_id;
    }

    public Long getParameters_id() {
        return parameters_id;
    }

    public void setParameters_id(Long parameters_id) {
        this.parameters_id = parameters_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getRelatedUser() {
        Long __key = this.related_user_id;
        // Load when nothing was resolved yet or the foreign key differs from the resolved one,
        // e.g. resolved for 5 while related_user_id is now 7.
        if (relatedUser__resolvedKey == null || relatedUser__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // Reached only when a load is needed, so a relation that is already cached is still
            // returned while the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User relatedUserNew = targetDao.load(__key);
            // The object and its key are written together under the same monitor that
            // setRelatedUser uses.
            synchronized (this) {
                relatedUser = relatedUserNew;
                relatedUser__resolvedKey = __key;
            }
        }
        return relatedUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRelatedUser(User relatedUser) {
        synchronized (this) {
            this.relatedUser = relatedUser;
            // A null user also clears the foreign key.
            related_user_id = relatedUser == null ? null : relatedUser.getId();
            // For a non-null user the resolved key now matches, so getRelatedUser returns this
            // object without a query; for null both keys are null and the next get goes to the DAO
            // again.
            relatedUser__resolvedKey = related_user_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationParameters getNotificationParameters() {
        // Same caching scheme as getRelatedUser, keyed on parameters_id.
        Long __key = this.parameters_id;
        if (notificationParameters__resolvedKey == null || notificationParameters__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationParametersDao targetDao = daoSession.getNotificationParametersDao();
            NotificationParameters notificationParametersNew = targetDao.load(__key);
            synchronized (this) {
                notificationParameters = notificationParametersNew;
                notificationParameters__resolvedKey = __key;
            }
        }
        return notificationParameters;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationParameters(NotificationParameters notificationParameters) {
        synchronized (this) {
            this.notificationParameters = notificationParameters;
            parameters_id = notificationParameters == null ? null : notificationParameters.getId();
            notificationParameters__resolvedKey = parameters_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationStatus getNotificationStatus() {
        // The status row shares this notification's primary key, so id is the lookup key.
        Long __key = this.id;
        if (notificationStatus__resolvedKey == null || notificationStatus__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationStatusDao targetDao = daoSession.getNotificationStatusDao();
            NotificationStatus notificationStatusNew = targetDao.load(__key);
            synchronized (this) {
                notificationStatus = notificationStatusNew;
                notificationStatus__resolvedKey = __key;
            }
        }
        return notificationStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationStatus(NotificationStatus notificationStatus) {
        synchronized (this) {
            this.notificationStatus = notificationStatus;
            // Unlike the other relation setters, this rewrites the notification's own primary key
            // to the status id, or to null when the status is null.
            id = notificationStatus == null ? null : notificationStatus.getId();
            notificationStatus__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity created with new stays detached
        // until the DAO attaches it.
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
        myDao.update(this);
    }

}
