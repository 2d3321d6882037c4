package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class ImageVariations implements Serializable {

    public String medium;
    public String large;
    public String label_medium;
    public String label_large;
    public String small_square;
    public String bottle_small;
    public String bottle_medium;
    public String bottle_large;
}
