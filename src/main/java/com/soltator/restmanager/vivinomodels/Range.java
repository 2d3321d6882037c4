package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable {

    public String minimum;
    public String maximum;
}
