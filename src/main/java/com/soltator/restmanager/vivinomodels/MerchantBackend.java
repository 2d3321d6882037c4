package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;
import java.io.Serializable;
import java.util.List;

public class MerchantBackend extends Merchant implements Serializable {

    public WineImageBackend image;
    public ShippingOptionsBackend shipping_options;
    /** Shown as is, e.g. "Ships in 2-4 days". */
    public String shipping_estimate;
    public boolean hidden;
    public String tos_url;
    public String impressum_url;
    public String producer_address;
    public String importer_address;
    /** Country code of the merchant's seat, e.g. "us". */
    public String country;
    public String description;

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    /** A copy of this merchant (made by serialization), so that storing it leaves this one as it is. */
    public MerchantBackend getCopy() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
                out.writeObject(this);
            }
            try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                return (MerchantBackend) in.readObject();
            }
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Merchant could not be copied", e);
        }
    }
}
