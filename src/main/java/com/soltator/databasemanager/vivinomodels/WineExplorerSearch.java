/*
 * Holds one row of WINE_EXPLORER_SEARCH: eight lists of ids, years, types or codes, a price
 * minimum and maximum with a currency, an average rating, two Boolean flags, an Integer year, and
 * five PairF values. Every field is a reference type, so each can be null, and the DAO then stores
 * NULL in its column. The DAO turns the lists and PairF values into text through converters and
 * keeps the numbers and flags in typed columns. The entity gets a DAO only when attached through
 * __setDaoSession, and its delete, refresh and update forward to that DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_EXPLORER_SEARCH".
 */
public class WineExplorerSearch implements Serializable {

    /**
     * Null until the entity is inserted; the DAO then writes the assigned row id back here.
     */
    public Long id;
    /**
     * The DAO stores this as converted text. A null list leaves the column NULL, and only a
     * non-null list reaches the converter.
     */
    public List<WineType> wine_types;
    public List<Long> wine_years;
    public List<Long> wine_style_ids;
    public List<Long> region_ids;
    /**
     * Unlike the other lists, this one is stored through StringListConverter2 rather than a
     * Gson-based converter.
     */
    public List<String> country_codes;
    public List<Long> grape_ids;
    public List<Long> food_pairing_ids;
    public List<Long> bottle_size_ids;
    /**
     * The two price bounds are stored in separate REAL columns and read back with getFloat, and
     * either can be null on its own.
     */
    public Float price_range_minimum;
    public Float price_range_maximum;
    public String currency;
    public Float average_rating;
    /**
     * A Boolean rather than a boolean, so three states survive storage: null as NULL, true as 1,
     * false as 0.
     */
    public Boolean natural;
    public Boolean wsa;
    /**
     * Stored in an INTEGER column and read back with getInt, so a null year stays NULL.
     */
    public Integer wsa_year;
    /**
     * All five PairF fields share one converter in the DAO, and each is stored in its own text
     * column.
     */
    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineExplorerSearchDao myDao;

    /**
     * Leaves every field null and the entity detached until a DAO attaches it.
     */
    public WineExplorerSearch() {
    }

    public WineExplorerSearch(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order; the DAO's readEntity passes converted cursor
     * values positionally in that order.
     */
    public WineExplorerSearch(Long id, List<WineType> wine_types, List<Long> wine_years, List<Long> wine_style_ids, List<Long> region_ids, List<String> country_codes, List<Long> grape_ids, List<Long> food_pairing_ids, List<Long> bottle_size_ids, Float price_range_minimum, Float price_range_maximum, String currency, Float average_rating, Boolean natural, Boolean wsa, Integer wsa_year, PairF acidity, PairF fizziness, PairF intensity, PairF sweetness, PairF tannin) {
        this.id = id;
        this.wine_types = wine_types;
        this.wine_years = wine_years;
        this.wine_style_ids = wine_style_ids;
        this.region_ids = region_ids;
        this.country_codes = country_codes;
        this.grape_ids = grape_ids;
        this.food_pairing_ids = food_pairing_ids;
        this.bottle_size_ids = bottle_size_ids;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.currency = currency;
        this.average_rating = average_rating;
        this.natural = natural;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
        this.acidity = acidity;
        this.fizziness = fizziness;
        this.intensity = intensity;
        this.sweetness = sweetness;
        this.tannin = tannin;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active methods below throw.
        myDao = daoSession != null ? daoSession.getWineExplorerSearchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the held list itself, so changes made to it are written by the next update.
     */
    public List<WineType> getWine_types() {
        return wine_types;
    }

    /**
     * Keeps the given reference; the list is converted to text only when the DAO binds the entity
     * for insert or update.
     */
    public void setWine_types(List<WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public List<Long> getWine_years() {
        return wine_years;
    }

    public void setWine_years(List<Long> wine_years) {
        this.wine_years = wine_years;
    }

    public List<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public void setWine_style_ids(List<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public List<Long> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(List<Long> region_ids) {
        this.region_ids = region_ids;
    }

    public List<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(List<String> country_codes) {
        this.country_codes = country_codes;
    }

    public List<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(List<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public List<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(List<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public List<Long> getBottle_size_ids() {
        return bottle_size_ids;
    }

    public void setBottle_size_ids(List<Long> bottle_size_ids) {
        this.bottle_size_ids = bottle_size_ids;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }

    public PairF getAcidity() {
        return acidity;
    }

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public PairF getFizziness() {
        return fizziness;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public PairF getIntensity() {
        return intensity;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public PairF getSweetness() {
        return sweetness;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public PairF getTannin() {
        return tannin;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws until a DAO has attached this entity. daoSession and myDao are transient, so a
        // deserialized copy is detached as well.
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
        // refresh reads the row again by id and overwrites all 21 fields in place.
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
        // update writes every column from the current fields, including NULL for any field that is
        // null.
        myDao.update(this);
    }

}
