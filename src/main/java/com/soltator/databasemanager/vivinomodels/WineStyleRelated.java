package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_STYLE_RELATED".
 */
public class WineStyleRelated implements Serializable {

    public Long id;
    public long style_id;
    public long related_id;

    public WineStyle relatedStyle;
    private transient Long relatedStyle__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineStyleRelatedDao myDao;

    public WineStyleRelated() {
    }

    public WineStyleRelated(Long id) {
        this.id = id;
    }

    public WineStyleRelated(Long id, long style_id, long related_id) {
        this.id = id;
        this.style_id = style_id;
        this.related_id = related_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineStyleRelatedDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(long style_id) {
        this.style_id = style_id;
    }

    public long getRelated_id() {
        return related_id;
    }

    public void setRelated_id(long related_id) {
        this.related_id = related_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getRelatedStyle() {
        long __key = this.related_id;
        if (relatedStyle__resolvedKey == null || !relatedStyle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle relatedStyleNew = targetDao.load(__key);
            synchronized (this) {
                relatedStyle = relatedStyleNew;
                relatedStyle__resolvedKey = __key;
            }
        }
        return relatedStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRelatedStyle(WineStyle relatedStyle) {
        if (relatedStyle == null) {
            throw new DaoException("To-one property 'related_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.relatedStyle = relatedStyle;
            related_id = relatedStyle.getId();
            relatedStyle__resolvedKey = related_id;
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
