package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.HashMap;

/** Where an order goes: the address as the backend stored it, and the form values sent. */
public class Shipping implements Serializable {

    public Address address;
    public String email;
    /** Address form values by field key, as entered in the checkout form. */
    @SerializedName("full_address")
    public HashMap<String, String> fullAddress;
}
