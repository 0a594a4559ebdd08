// Stand-in for the Sigmob (windad) ad SDK (not served): start callbacks.
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
