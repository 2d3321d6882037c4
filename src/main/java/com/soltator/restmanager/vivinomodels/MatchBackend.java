/*
 * One explore match from the matches list: a vintage and the price offer found for it.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

public class MatchBackend implements Serializable {

    public VintageBackend vintage;
    public PriceAvailabilityResponse.Price price;
}
