// Stand-in for the volcengine mobsec SDK (not served): per-app manager; report does nothing.
package com.volcengine.mobsecBiz.metasec.ml;

public class MSManagerUtils {
    private static final MSManagerUtils INSTANCE = new MSManagerUtils();

    public static MSManagerUtils get(String appId) {
        return INSTANCE;
    }

    public void report(String scene) {
    }
}
