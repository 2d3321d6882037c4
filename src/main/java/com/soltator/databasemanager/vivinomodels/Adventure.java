/*
 * Holds one adventure as parsed from JSON through Gson's @SerializedName mappings, together with
 * progress fields (started, completed, progress and challenge counts) that have no annotation, so
 * Gson matches those by their Java field names. The class also acts as a greenDAO active entity:
 * after __setDaoSession is given a session, delete, refresh and update forward to that session's
 * AdventureDao. Each of the three throws DaoException while no DAO is attached. The session fields
 * are transient, so both Java serialization and Gson skip them, and a copy restored from either
 * must be attached again before those calls work.
 */
package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Adventure implements Serializable {

    /**
     * Keeping this value fixed lets previously serialized instances deserialize. Changing it makes
     * earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3718758012698768975L;

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key is "images", but the field holds a single Image.
     */
    @SerializedName("images")
    public Image image;
    @SerializedName("colors")
    public List<String> colors;
    @SerializedName("type")
    public Type type;
    @SerializedName("intro_message_started")
    public String introMessageStarted;
    @SerializedName("intro_message_unlock")
    public String introMessageUnlock;
    @SerializedName("chapters")
    public List<Chapter> chapters;
    @SerializedName("adventure_details")
    public String adventureDetails;
    @SerializedName("promotions")
    public ArrayList<Promotion> promotions;

    /**
     * Although deprecated, this field is still filled from JSON and set by the full constructor.
     */
    @SerializedName("badge_image")
    @Deprecated
    public String badgeImage;

    @SerializedName("card_image")
    @Deprecated
    public String cardImage;

    /**
     * Boxed so that a missing JSON key leaves it null rather than 0, unlike allChallengesCount,
     * which defaults to 0.
     */
    @SerializedName("challenges_count")
    public Integer challengesCount;

    /**
     * Boxed for the same reason as challengesCount, so an absent total_votes stays null.
     */
    @SerializedName("total_votes")
    public Long totalVotes;

    /**
     * Whether the adventure has been started
     */
    public boolean started = false;
    /**
     * The date when the adventure was started
     */
    public Date startedAt = null;
    /**
     * Whether the adventure has been completed
     */
    public boolean completed = false;
    /**
     * The completion progress of the adventure
     */
    public int completedProgress = 0;
    /**
     * The number of completed challenges in this adventure
     */
    public int completedChallengesCount = 0;
    /**
     * The number of all challenges in this adventure
     */
    public int allChallengesCount = 0;

    /**
     * No field in this class uses this enum. The annotated constants map from JSON strings such as
     * "explore" to EXPLORE.
     */
    public enum ItemType {
        @SerializedName("explore")
        EXPLORE,
        @SerializedName("one_vintage")
        ONE_VINTAGE,
        @SerializedName("top_list_band")
        TOP_LIST_BAND,
        @SerializedName("explore_band")
        EXPLORE_BAND,
        @SerializedName("banner_grid")
        BANNER_GRID,
        /**
         * The JSON value "images" maps to SLIDESHOW, not to a constant of a similar name.
         */
        @SerializedName("images")
        SLIDESHOW,
        @SerializedName("voucher_code")
        VOUCHER_CODE,
        /**
         * From here on the constants have no annotation, so Gson reads and writes them by their
         * exact constant name, for example "PREFACE".
         */
        DEFAULT,
        PREFACE,

        WINERY_SPONSOR_HEADER,
        REGION_HEADER,
        REGION_SECTION_HEADER,
        REGION_HORIZONTAL_STORIES_ITEM,
        REGION_GRAPE_ITEM,
        RELATED_REGION_ITEM,
        WINES_FROM_REGION,
        REGION_ITEM_SHOW_ALL,
        REGION_ITEM_DIVIDER,

        HEADER_BAND,
        IMAGE_BAND,
        TAKE_QUIZ,
        WINE_BAND,
        LINE_BREAK,
        FOOTER_CHALLENGE_INFO,
        NEXT_CHALLENGE_HINT,
        EXPLORE_SHOW_DETAIL
    }

    /**
     * Enum for adventure types
     */
    public enum Type {
        @SerializedName("preview")
        PREVIEW,
        /**
         * The hyphenated JSON value "auto-activate" maps to AUTO_ACTIVATE. Under Gson's default
         * enum handling, a string matching no constant leaves type null.
         */
        @SerializedName("auto-activate")
        AUTO_ACTIVATE,
        @SerializedName("available")
        AVAILABLE
    }

    /**
     * Transient, so this field is null after deserialization until __setDaoSession is called
     * again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AdventureDao myDao;

    /**
     * The parameter order differs from the field declaration order: badgeImage and cardImage come
     * before challengesCount, and promotions follows totalVotes. Callers must follow this
     * signature, not the field list. The lists are stored as given, so the caller and this object
     * share them.
     */
    public Adventure(long id, String name, Image image, List<String> colors,
                     Type type, String introMessageStarted, String introMessageUnlock, List<Chapter> chapters,
                     String adventureDetails, String badgeImage, String cardImage, Integer challengesCount,
                     Long totalVotes, ArrayList<Promotion> promotions, boolean started, Date startedAt,
                     boolean completed, int completedProgress, int completedChallengesCount, int allChallengesCount) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.colors = colors;
        this.type = type;
        this.introMessageStarted = introMessageStarted;
        this.introMessageUnlock = introMessageUnlock;
        this.chapters = chapters;
        this.adventureDetails = adventureDetails;
        this.badgeImage = badgeImage;
        this.cardImage = cardImage;
        this.challengesCount = challengesCount;
        this.totalVotes = totalVotes;
        this.promotions = promotions;
        this.started = started;
        this.startedAt = startedAt;
        this.completed = completed;
        this.completedProgress = completedProgress;
        this.completedChallengesCount = completedChallengesCount;
        this.allChallengesCount = allChallengesCount;
    }

    /**
     * With this constructor the field initializers run, so started, completed and the counters
     * begin as false and 0 unless JSON supplies them.
     */
    public Adventure() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getAdventureDao() : null;
    }

    public String getAdventureDetails() {
        return adventureDetails;
    }

    public int getAllChallengesCount() {
        return allChallengesCount;
    }

    public String getBadgeImage() {
        return badgeImage;
    }

    public String getCardImage() {
        return cardImage;
    }

    public Integer getChallengesCount() {
        return challengesCount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this adventure.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<String> getColors() {
        return colors;
    }

    public boolean getCompleted() {
        return completed;
    }

    public int getCompletedChallengesCount() {
        return completedChallengesCount;
    }

    public int getCompletedProgress() {
        return completedProgress;
    }

    /**
     * id is a primitive long, so it is never null, and an id that was never set reads as 0.
     */
    public long getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getIntroMessageStarted() {
        return introMessageStarted;
    }

    public String getIntroMessageUnlock() {
        return introMessageUnlock;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Promotion> getPromotions() {
        return promotions;
    }

    public boolean getStarted() {
        return started;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public Long getTotalVotes() {
        return totalVotes;
    }

    public Type getType() {
        return type;
    }

    public void setAdventureDetails(String adventureDetails) {
        this.adventureDetails = adventureDetails;
    }

    public void setAllChallengesCount(int allChallengesCount) {
        this.allChallengesCount = allChallengesCount;
    }

    public void setBadgeImage(String badgeImage) {
        this.badgeImage = badgeImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setChallengesCount(Integer challengesCount) {
        this.challengesCount = challengesCount;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setCompletedChallengesCount(int completedChallengesCount) {
        this.completedChallengesCount = completedChallengesCount;
    }

    public void setCompletedProgress(int completedProgress) {
        this.completedProgress = completedProgress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIntroMessageStarted(String introMessageStarted) {
        this.introMessageStarted = introMessageStarted;
    }

    public void setIntroMessageUnlock(String introMessageUnlock) {
        this.introMessageUnlock = introMessageUnlock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public void setTotalVotes(Long totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Fails with a clear DaoException instead of a NullPointerException when the entity was
        // never attached or was given a null session.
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
        // Reloads this object's fields from the row stored under its key, replacing any unsaved
        // changes.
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
        // Writes the current field values to the row that matches this entity's key.
        myDao.update(this);
    }

}
