/*
 * Holds one row of the ACTIVITY table: the subject (subject_id), the verb, the object it points at
 * (object_id and object_type), when it happened and a context value. It also holds three to-one
 * relations that are loaded on demand. ActivityDao builds instances from cursor rows and calls
 * __setDaoSession when it attaches them. Until that happens, the relation getters and delete,
 * refresh and update throw DaoException. Statistics and user context are looked up with this
 * activity's own id, while the subject user is looked up with subject_id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItemContext;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ACTIVITY".
 */
public class Activity implements Serializable {

    /**
     * Primary key. It is also the lookup key for both ActivityStatistics and UserContext, so those
     * rows share the activity's id.
     */
    public Long id;
    /**
     * Key into the User table: getSubject loads by it and setSubject rewrites it.
     */
    public Long subject_id;
    public ActivityVerb verb;
    public Long object_id;
    /**
     * Together with object_id, names what the activity is about. It is kept as text in the
     * OBJECT_TYPE column.
     */
    public ActivityObjectType object_type;
    public Date created_at;
    /**
     * Saved to the CONTEXT TEXT column through ActivityItemContext.Converter in ActivityDao.
     */
    public ActivityItemContext context;

    /**
     * Cached relation value. Read it through getActivityStatistics, which fills it from the
     * database when nothing has been resolved yet.
     */
    public ActivityStatistics activityStatistics;
    /**
     * Key the cached statistics belong to. It is transient, so after Java deserialization it is
     * null; with daoSession also null, the next getActivityStatistics call then throws
     * DaoException.
     */
    private transient Long activityStatistics__resolvedKey;
    public UserContext userContext;
    private transient Long userContext__resolvedKey;
    public User subject;
    private transient Long subject__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order ActivityDao.readEntity reads (ID, SUBJECT_ID, VERB,
     * OBJECT_ID, OBJECT_TYPE, CREATED_AT, CONTEXT). The relations stay unresolved.
     */
    public Activity(Long id, Long subject_id, ActivityVerb verb, Long object_id, ActivityObjectType object_type, Date created_at, ActivityItemContext context) {
        this.id = id;
        this.subject_id = subject_id;
        this.verb = verb;
        this.object_id = object_id;
        this.object_type = object_type;
        this.created_at = created_at;
        this.context = context;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity: delete, refresh and update
        // then throw.
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public ActivityVerb getVerb() {
        return verb;
    }

    public void setVerb(ActivityVerb verb) {
        this.verb = verb;
    }

    public Long getObject_id() {
        return object_id;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public ActivityItemContext getContext() {
        return context;
    }

    public void setContext(ActivityItemContext context) {
        this.context = context;
    }

    /** To-one relationship, resolved on first access. */
    public ActivityStatistics getActivityStatistics() {
        // Statistics share the activity's primary key, so the lookup uses id rather than a
        // separate foreign key.
        Long __key = this.id;
        if (activityStatistics__resolvedKey == null || activityStatistics__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached when the entity was built by hand or deserialized instead of being read
                // through an attached DAO.
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityStatisticsDao targetDao = daoSession.getActivityStatisticsDao();
            // The load runs outside the lock and only the cache write below is synchronized. Two
            // threads may therefore both load, and the later write stays.
            ActivityStatistics activityStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                // Value and key are written together under the entity's own lock, the same lock
                // setActivityStatistics takes.
                activityStatistics = activityStatisticsNew;
                activityStatistics__resolvedKey = __key;
            }
        }
        return activityStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setActivityStatistics(ActivityStatistics activityStatistics) {
        synchronized (this) {
            this.activityStatistics = activityStatistics;
            // Setting the statistics also replaces this activity's own id with the statistics' id,
            // or with null when cleared. For example, statistics with id 42 make this activity's
            // id 42, which changes what getUserContext, update and delete use.
            id = activityStatistics == null ? null : activityStatistics.getId();
            activityStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserContext getUserContext() {
        Long __key = this.id;
        if (userContext__resolvedKey == null || userContext__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserContextDao targetDao = daoSession.getUserContextDao();
            UserContext userContextNew = targetDao.load(__key);
            synchronized (this) {
                userContext = userContextNew;
                userContext__resolvedKey = __key;
            }
        }
        return userContext;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserContext(UserContext userContext) {
        synchronized (this) {
            this.userContext = userContext;
            // As in setActivityStatistics, the activity's id becomes the user context's id, so the
            // primary key and both shared-key relations move together.
            id = userContext == null ? null : userContext.getId();
            userContext__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getSubject() {
        // The subject is found through subject_id, unlike the other two relations.
        Long __key = this.subject_id;
        if (subject__resolvedKey == null || subject__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User subjectNew = targetDao.load(__key);
            synchronized (this) {
                subject = subjectNew;
                subject__resolvedKey = __key;
            }
        }
        return subject;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSubject(User subject) {
        synchronized (this) {
            this.subject = subject;
            // Keeps subject_id in step with the object, so a later update() writes the new
            // SUBJECT_ID.
            subject_id = subject == null ? null : subject.getId();
            subject__resolvedKey = subject_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the row with this entity's key through ActivityDao.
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
        // Overwrites the seven column fields with the stored row's values. The relation fields are
        // not among them.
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
        // Writes every column from the current field values, including an id or subject_id changed
        // by the relation setters.
        myDao.update(this);
    }

}
