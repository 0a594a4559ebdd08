// Stand-in for Tencent YSDK (not rebuilt): login platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, WX, QQ, Guest
}
