package com.soltator.jsonModels.address;

/** The address parts a payment provider hands over, to be matched with the form's fields. */
public enum AddressMappingField {
    NAME, EMAIL_ADDRESS, PHONE_NUMBER, STREET, STREET2, CITY, STATE, POSTAL_CODE, COUNTRY_CODE
}
