package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/** The country (ISO code) that the backend places the caller's IP address in. */
public class CountryFromIpModel implements Serializable {

    public String country;
}
