package com.soltator.requestbodies;

import java.io.Serializable;

public class WishlistUserVintageBody implements Serializable {

}
