package com.soltator.jsonModels.address;

import java.io.Serializable;

/** The address lookup service a country's form offers: its name and, where it has one, its logo. */
public class AutocompleteFinder implements Serializable {

    public String service;
    public String service_logo;
}
