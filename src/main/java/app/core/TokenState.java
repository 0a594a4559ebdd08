/*
 * Process-wide mutable state for token handling; TokenLoadObserver writes token and reads
 * tokenListener and appId.
 */
package app.core;

import device.DeviceInfoCollector;

/**
 * 存储token监听器和相关数据
 */
public class TokenState {

    public static DeviceInfoCollector.TokenListener tokenListener = null;
    public static String appId="";
    public static String channel="";
    public static String token="";
}
