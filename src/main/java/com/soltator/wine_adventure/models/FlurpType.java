package com.soltator.wine_adventure.models;

/**
 * The layouts a flurp (an adventure teaser page) can take; the id goes to analytics.
 */
public enum FlurpType {
    Type_1(1),
    Type_2(2),
    Type_3(3),
    Type_4(4);

    private final int id;

    FlurpType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
