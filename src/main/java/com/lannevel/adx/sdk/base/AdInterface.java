/*
 * Retrofit GET endpoints for SDK init, ad config and open control, each taking its query
 * parameters as a map and returning the raw body, which suits HttpCallback.
 */
package com.lannevel.adx.sdk.base;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The ad exchange's config endpoints.
 */
public interface AdInterface {
    @GET("adx/sdk_init")
    Call<ResponseBody> getHxjsSdkInit(@QueryMap Map<String, String> params);

    @GET("adx/config")
    Call<ResponseBody> getHxjsAdConfig(@QueryMap Map<String, String> params);

    @GET("adx/open_control")
    Call<ResponseBody> getAdOpenControl(@QueryMap Map<String, String> params);
}
