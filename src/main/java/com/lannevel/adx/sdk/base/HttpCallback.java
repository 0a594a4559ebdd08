/*
 * Adapts Retrofit's two callbacks so that exactly one of OnSucceed or OnFailed runs for each call.
 */
package com.lannevel.adx.sdk.base;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the body text of a successful answer to OnSucceed, anything else to OnFailed.
 */
public abstract class HttpCallback implements Callback<ResponseBody> {
    public abstract void OnSucceed(String result);

    public abstract void OnFailed(int code, String errMsg);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status or a missing body fails with the HTTP code and message.
        if (!response.isSuccessful() || response.body() == null) {
            OnFailed(response.code(), response.message());
            return;
        }
        String body;
        try {
            // string() reads the whole body, and an IOException while reading reports code -1.
            body = response.body().string();
        } catch (IOException e) {
            OnFailed(-1, e.getMessage());
            return;
        }
        OnSucceed(body);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network errors and cancellation have no HTTP code, so -1 stands in its place.
        OnFailed(-1, t.getMessage());
    }
}
