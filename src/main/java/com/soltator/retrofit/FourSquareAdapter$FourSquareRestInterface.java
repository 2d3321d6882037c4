/*
 * Retrofit declaration of a venue search GET request with fixed version, radius and limit
 * parameters in its path, plus ll, query and categoryId supplied per call.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.CompactVenuesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FourSquareAdapter$FourSquareRestInterface {
    @GET(value="venues/search?&v=20160824&m=foursquare&intent=browse&radius=500&limit=50")
    Call<CompactVenuesResponse> getVenues(@Query(value="ll") String latLng, @Query(value="query") String query, @Query(value="categoryId") String categoryId);
}
