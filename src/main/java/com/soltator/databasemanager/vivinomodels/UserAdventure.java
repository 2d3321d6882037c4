/*
 * Holds one user's record of an adventure and, once a session is set through __setDaoSession,
 * resolves the referenced Adventure lazily and forwards delete, refresh and update to the
 * UserAdventureDao from that session. adventureId is the stored link; the adventure field is only
 * a cache filled by getAdventure and tagged with the key it was loaded for, so changing
 * adventureId makes the next read reload it. getCompletedProgress combines that Adventure's
 * challenge count with the completed ids in progress to give a whole-number percentage. Calls that
 * need the session throw DaoException while the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Progress;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_ADVENTURE".
 */
public class UserAdventure implements Serializable {

    public Long localId;
    public long adventureId;
    public Progress progress;
    public Date startedAt;
    public Date updatedAt;
    public long userId;

    public Adventure adventure;
    /**
     * Key the cached adventure was loaded for; null until the first lookup or setAdventure, and
     * transient like the session fields so it is not serialized.
     */
    private transient Long adventure__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserAdventureDao myDao;

    public UserAdventure() {
    }

    public UserAdventure(Long localId) {
        this.localId = localId;
    }

    public UserAdventure(Long localId, long adventureId, Progress progress, Date startedAt, Date updatedAt, long userId) {
        this.localId = localId;
        this.adventureId = adventureId;
        this.progress = progress;
        this.startedAt = startedAt;
        this.updatedAt = updatedAt;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw.
        myDao = daoSession != null ? daoSession.getUserAdventureDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public long getAdventureId() {
        return adventureId;
    }

    public void setAdventureId(long adventureId) {
        this.adventureId = adventureId;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** To-one relationship, resolved on first access. */
    public Adventure getAdventure() {
        long __key = this.adventureId;
        // Reloads only when nothing is cached yet or adventureId has changed since the last load;
        // a cached value is returned without touching the session, even when detached.
        if (adventure__resolvedKey == null || !adventure__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AdventureDao targetDao = daoSession.getAdventureDao();
            // The database load happens outside the lock and yields null if no row has that key;
            // the cache and its key are then written together inside the lock.
            Adventure adventureNew = targetDao.load(__key);
            synchronized (this) {
                adventure = adventureNew;
                adventure__resolvedKey = __key;
            }
        }
        return adventure;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAdventure(Adventure adventure) {
        if (adventure == null) {
            throw new DaoException("To-one property 'adventureId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.adventure = adventure;
            // adventureId and the resolved key are both taken from the new adventure, so the next
            // getAdventure returns it without a database load.
            adventureId = adventure.getId();
            adventure__resolvedKey = adventureId;
        }
    }

    /** Share of the adventure's challenges that are completed, in percent (0 to 100). */
    public int getCompletedProgress() {
        // Goes through getAdventure, so it may load from the database or throw DaoException when
        // the entity is detached and nothing is cached.
        Adventure adventure = getAdventure();
        int total = adventure != null && adventure.challengesCount != null ? adventure.challengesCount : 0;
        int completed = progress != null && progress.completed_challenge_ids != null ? progress.completed_challenge_ids.size() : 0;
        // Integer division truncates and the result is capped: 3 completed of 8 gives 300 / 8 =
        // 37, 10 of 8 gives 100, and a missing adventure, null count or count of 0 gives 0.
        return total > 0 ? Math.min(100, completed * 100 / total) : 0;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // All three active-entity calls share this guard; myDao stays null until a non-null
        // session is set.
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
