/*
 * A Winery from the backend, with its region, image and background image.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;
import java.io.Serializable;

public class WineryBackend extends Winery implements Serializable {

    public RegionBackend region;
    public WineImageBackend image;
    public WineImageBackend background_image;

}
