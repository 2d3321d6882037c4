package com.soltator.requestbodies;

import java.io.Serializable;

/** What the user paid for a user vintage; null removes the price. */
public class AddPriceUserVintageBody implements Serializable {

    public Price price;

    public AddPriceUserVintageBody(Price price) {
        this.price = price;
    }
}
