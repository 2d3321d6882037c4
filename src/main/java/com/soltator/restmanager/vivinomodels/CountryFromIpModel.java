package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class CountryFromIpModel implements Serializable {

}
