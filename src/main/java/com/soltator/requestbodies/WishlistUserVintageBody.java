package com.soltator.requestbodies;

import java.io.Serializable;

/** Puts a user vintage on the wishlist (true) or takes it off (false). */
public class WishlistUserVintageBody implements Serializable {

    public boolean wishlist;

    public WishlistUserVintageBody(boolean wishlist) {
        this.wishlist = wishlist;
    }
}
