// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the statuses endpoints (Retrofit).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.o_2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only update is declared here; Twitter Kit's StatusesService also has show, lookup, timeline,
 * retweet and destroy calls.
 */
public interface StatusesService {
    @FormUrlEncoded
    @POST("/1.1/statuses/update.json?tweet_mode=extended&include_cards=true&cards_platform=TwitterKit-13")
    Call<o_2> update(@Field("status") String status, @Field("in_reply_to_status_id") Long inReplyToStatusId,
            @Field("possibly_sensitive") Boolean possiblySensitive, @Field("lat") Double latitude,
            @Field("long") Double longitude, @Field("place_id") String placeId,
            @Field("display_coordinates") Boolean displayCoordinates, @Field("trim_user") Boolean trimUser,
            @Field("media_ids") String mediaIds);
}
