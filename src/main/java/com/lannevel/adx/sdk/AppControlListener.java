/*
 * Callback reporting a boolean isActive on success, or a failure without details.
 */
package com.lannevel.adx.sdk;

public interface AppControlListener {
    void onSuccess(boolean isActive);

    void onFailed();
}
