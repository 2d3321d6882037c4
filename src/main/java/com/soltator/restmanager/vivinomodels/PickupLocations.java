package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class PickupLocations implements Serializable {

}
