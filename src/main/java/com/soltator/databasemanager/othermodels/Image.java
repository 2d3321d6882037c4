package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * The pictures of an adventure, as URLs: name is the picture of the adventure's title.
 */
public class Image implements Serializable {

    public String name;
    public String large_background;
    public String badge;
}
