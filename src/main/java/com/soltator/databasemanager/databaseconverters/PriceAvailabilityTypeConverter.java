package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Stores a PriceAvailabilityType column as the constant name.
 */
public class PriceAvailabilityTypeConverter extends EnumNameConverter<PriceAvailabilityType> {

    public PriceAvailabilityTypeConverter() {
        super(PriceAvailabilityType.class);
    }
}
