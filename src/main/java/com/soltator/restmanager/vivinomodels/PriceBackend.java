/*
 * A Price from the backend, extended with the place the price belongs to, as a PlaceBackend.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.jsonModels.PlaceBackend;
import com.soltator.databasemanager.vivinomodels.Price;
import java.io.Serializable;

public class PriceBackend extends Price implements Serializable {

    public PlaceBackend location;
}
