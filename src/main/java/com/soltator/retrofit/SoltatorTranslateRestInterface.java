/*
 * Retrofit declaration of two translation calls at API version 3.0: fetching the list of supported
 * languages, and translating a batch of texts. Each call passes its Authorization header value
 * explicitly.
 */
package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.BingTranslate;
import com.soltator.restmanager.jsonModels.Language;
import com.soltator.restmanager.jsonModels.Translation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SoltatorTranslateRestInterface {
    @GET(value="languages?api-version=3.0")
    Call<Language> getLanguagesForTranslate(@Header(value="Authorization") String authorization);

    /**
     * Sends the list of texts as the JSON body, with source and target languages as query
     * parameters, and expects one BingTranslate entry per result in an array.
     */
    @POST(value="translate?api-version=3.0")
    Call<BingTranslate[]> translate(@Header(value="Authorization") String authorization, @Body List<Translation> translations, @Query(value="from") String from, @Query(value="to") String to);
}
