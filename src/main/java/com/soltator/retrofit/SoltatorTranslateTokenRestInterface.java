package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;

public interface SoltatorTranslateTokenRestInterface {
    /**
     * Issues a short-lived access token for the translator; the answer body is the bare token
     * text, sent on as "Bearer " + token in the Authorization header of the translate calls.
     */
    @POST(value="sts/v1.0/issueToken")
    Call<String> issueToken();
}
