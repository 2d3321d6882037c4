package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class WinePreferenceProfileBackend implements Serializable {

    public String interested;
}
