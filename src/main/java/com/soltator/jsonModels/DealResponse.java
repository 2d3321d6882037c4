/*
 * Pairs a vintage with its offered price, both parsed from the same reply.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class DealResponse implements Serializable {

    public PriceAvailabilityResponse.Price price;
    public VintageBackend vintage;
}
