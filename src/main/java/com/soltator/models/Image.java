package com.soltator.models;

import java.io.Serializable;

/** An image of a takeover banner, as a low-resolution preview and the full image. */
public class Image implements Serializable {
    public String low_res;
    public String hi_res;
}
