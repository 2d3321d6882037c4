/*
 * Country as the backend sends it; adds no fields, only Serializable.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;
import java.io.Serializable;

public class CountryBackend extends Country implements Serializable {

}
