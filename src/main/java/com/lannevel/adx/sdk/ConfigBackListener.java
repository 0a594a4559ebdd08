/*
 * Callback receiving two long values, sid_n and sid_f, on success, or a bare failure.
 */
package com.lannevel.adx.sdk;

public interface ConfigBackListener {
    void onSuccess(long sid_n, long sid_f);

    void onFailed();
}
