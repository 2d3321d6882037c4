/*
 * Holds one review row: the database key, the vintage and critic it links to, and a text score and
 * note. A DAO attaches the entity by passing it a session. That gives the entity its own DAO for
 * delete, refresh and update, and a way to load the linked critic. getWineCritic caches the loaded
 * critic together with the criticId it was loaded for, and loads again once criticId no longer
 * matches.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_CRITIC_REVIEW".
 */
public class WineCriticReview implements Serializable {

    public Long id;
    public long vintageId;
    public long criticId;
    public String score;
    public String note;

    public WineCritic wineCritic;
    /**
     * The criticId that wineCritic was last loaded or set for. It is null until the first resolve,
     * so the first getWineCritic call on a fresh entity always goes to the database.
     */
    private transient Long wineCritic__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineCriticReviewDao myDao;

    public WineCriticReview() {
    }

    public WineCriticReview(Long id) {
        this.id = id;
    }

    public WineCriticReview(Long id, long vintageId, long criticId, String score, String note) {
        this.id = id;
        this.vintageId = vintageId;
        this.criticId = criticId;
        this.score = score;
        this.note = note;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active operations below throw rather than keep
        // using an earlier DAO.
        myDao = daoSession != null ? daoSession.getWineCriticReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public long getCriticId() {
        return criticId;
    }

    public void setCriticId(long criticId) {
        this.criticId = criticId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** To-one relationship, resolved on first access. */
    public WineCritic getWineCritic() {
        long __key = this.criticId;
        // Loads again when nothing is cached yet or when criticId has changed. For example, if the
        // cache was filled for 7 and setCriticId(9) is then called, the next call loads critic 9.
        if (wineCritic__resolvedKey == null || !wineCritic__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // This is only reached when a load is needed, so a detached or deserialized entity
                // still returns its cached critic while criticId is unchanged.
                throw new DaoException("Entity is detached from DAO context");
            }
            WineCriticDao targetDao = daoSession.getWineCriticDao();
            // The load runs outside the lock; only the two cache fields are written together under
            // it.
            WineCritic wineCriticNew = targetDao.load(__key);
            synchronized (this) {
                wineCritic = wineCriticNew;
                wineCritic__resolvedKey = __key;
            }
        }
        return wineCritic;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineCritic(WineCritic wineCritic) {
        if (wineCritic == null) {
            throw new DaoException("To-one property 'criticId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineCritic = wineCritic;
            // The critic must already have an id, because the Long from getId is unboxed into the
            // long criticId.
            criticId = wineCritic.getId();
            wineCritic__resolvedKey = criticId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession. Entities built with a constructor, or
        // deserialized with their transient session fields empty, stay detached and throw here.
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
