package com.soltator.models;

import java.io.Serializable;

/** A home band that a takeover banner promotes: an explore query, or a band type of the shop. */
public class Band implements Serializable {
    public enum Type {
        COMPUTATIONAL_TOP_LISTS,
        HANDPICKED_SOLTATOR_OFFERS,
        PRICE_AGENT_TOP_LIST,
        MIXED_CASES
    }

    public Type type;
    public String explore_query;
    public String image;
    public String description;
}
