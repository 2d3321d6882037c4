package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * An address as Google Pay returns it in its PaymentData (shipping address, or the card's
 * billing address).
 */
public class Address implements Serializable {
    public String name;
    public String address1;
    public String address2;
    public String address3;
    public String locality;
    public String administrativeArea;
    public String postalCode;
    public String countryCode;
    public String phoneNumber;
}
