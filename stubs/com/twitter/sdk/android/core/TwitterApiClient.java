// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the REST client. It talks to
// api.twitter.com without OAuth signing, so the endpoints answer with an error or fail to connect,
// and the callbacks take their failure paths.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://api.twitter.com")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public StatusesService getStatusesService() {
        return getService(StatusesService.class);
    }

    /** The Retrofit implementation of the service interface, made once per interface. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) services.computeIfAbsent(service, retrofit::create);
    }
}
