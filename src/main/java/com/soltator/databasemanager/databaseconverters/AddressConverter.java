package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.Address;

/**
 * Stores an address as a JSON object.
 */
public class AddressConverter extends GsonPropertyConverter<Address> {

    public AddressConverter() {
        super(Address.class);
    }
}
