package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class WineCriticBackend implements Serializable {

    public WineImageBackend image;
    public Long image_id;
    public void setImage_id(Long image_id) {
        this.image_id = image_id;
    }
}
