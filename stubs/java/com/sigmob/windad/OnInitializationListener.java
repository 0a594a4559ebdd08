// Stand-in for the Sigmob (windad) ad SDK (not served): init callbacks.
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
