/*
 * Retrofit endpoints relative to the base URL: one GET for slot config and four POSTs that each
 * send a request body plus a query map and differ only in path. HttpHelper creates this interface
 * for the service name "adCtest" and AdInterface for any other name, caching each.
 */
package com.lannevel.adx.sdk.base;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The ad exchange's slot-config and ad (promotion) endpoints.
 */
public interface CtestInterface {
    @GET("adx/slot_config")
    Call<ResponseBody> getAdSlotConfig(@QueryMap Map<String, String> params);

    @POST("adx/promotion")
    Call<ResponseBody> getAdPromotion(@Body RequestBody body, @QueryMap Map<String, String> params);

    @POST("adx/promotion_test")
    Call<ResponseBody> getAdPromotionTest(@Body RequestBody body, @QueryMap Map<String, String> params);

    @POST("adx/ctest/promotion")
    Call<ResponseBody> getCtestPromotion(@Body RequestBody body, @QueryMap Map<String, String> params);

    @POST("adx/ctest/promotion_dev")
    Call<ResponseBody> getCtestPromotionDev(@Body RequestBody body, @QueryMap Map<String, String> params);
}
