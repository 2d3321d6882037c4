package com.soltator.databasemanager.databaseconverters;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

/**
 * Stores a cart's list of carrier services as JSON text.
 */
public class CarrierServicesConverter extends GsonPropertyConverter<List<CarrierService>> {

    public CarrierServicesConverter() {
        super(new TypeToken<List<CarrierService>>() {}.getType());
    }
}
