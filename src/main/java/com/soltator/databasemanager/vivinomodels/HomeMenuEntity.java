package com.soltator.databasemanager.vivinomodels;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "HOME_MENU_ENTITY".
 */
public class HomeMenuEntity {

    public Long id;
    public String key;
    public Long parentId;
    public String articleSlug;
    public boolean newBadge;
    public boolean comingSoon;
    public List<String> segments;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HomeMenuEntityDao myDao;

    private List<HomeMenuEntity> subMenu;

    public HomeMenuEntity() {
    }

    public HomeMenuEntity(Long id) {
        this.id = id;
    }

    public HomeMenuEntity(Long id, String key, Long parentId, String articleSlug, boolean newBadge, boolean comingSoon, List<String> segments) {
        this.id = id;
        this.key = key;
        this.parentId = parentId;
        this.articleSlug = articleSlug;
        this.newBadge = newBadge;
        this.comingSoon = comingSoon;
        this.segments = segments;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHomeMenuEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getArticleSlug() {
        return articleSlug;
    }

    public void setArticleSlug(String articleSlug) {
        this.articleSlug = articleSlug;
    }

    public boolean getNewBadge() {
        return newBadge;
    }

    public void setNewBadge(boolean newBadge) {
        this.newBadge = newBadge;
    }

    public boolean getComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public List<String> getSegments() {
        return segments;
    }

    public void setSegments(List<String> segments) {
        this.segments = segments;
    }

    /**
     * The menus stored under this one (their parentId is this row's id), read once on first call
     * and kept. Entity must be attached to an entity context.
     */
    public List<HomeMenuEntity> getSubMenu() {
        if (subMenu == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<HomeMenuEntity> menus = daoSession.getHomeMenuEntityDao().queryBuilder()
                    .where(HomeMenuEntityDao.Properties.ParentId.eq(id))
                    .list();
            synchronized (this) {
                if (subMenu == null) {
                    subMenu = menus;
                }
            }
        }
        return subMenu;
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
