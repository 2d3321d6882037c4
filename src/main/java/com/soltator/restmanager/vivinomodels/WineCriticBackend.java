/*
 * A WineCritic from the backend with its image, plus an image id string that a setter can fill in
 * after parsing.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineCritic;

import java.io.Serializable;

public class WineCriticBackend extends WineCritic implements Serializable {

    public WineImageBackend image;
    public String image_id;
    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
