// Stand-in for the volcengine mobsec SDK (not served): receives the device token (never called here).
package com.volcengine.mobsecBiz.metasec.listener;

public interface ITokenObserver {
    void onTokenLoaded(String token);
}
