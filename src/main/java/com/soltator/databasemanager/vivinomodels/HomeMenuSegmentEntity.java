package com.soltator.databasemanager.vivinomodels;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "HOME_MENU_SEGMENT_ENTITY".
 */
public class HomeMenuSegmentEntity {

    public Long id;
    public String userSegment;
    public List<String> userOtherSegments;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HomeMenuSegmentEntityDao myDao;

    public HomeMenuSegmentEntity() {
    }

    public HomeMenuSegmentEntity(Long id) {
        this.id = id;
    }

    public HomeMenuSegmentEntity(Long id, String userSegment, List<String> userOtherSegments) {
        this.id = id;
        this.userSegment = userSegment;
        this.userOtherSegments = userOtherSegments;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHomeMenuSegmentEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserSegment() {
        return userSegment;
    }

    public void setUserSegment(String userSegment) {
        this.userSegment = userSegment;
    }

    public List<String> getUserOtherSegments() {
        return userOtherSegments;
    }

    public void setUserOtherSegments(List<String> userOtherSegments) {
        this.userOtherSegments = userOtherSegments;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
