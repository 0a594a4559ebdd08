// Stand-in for Tencent YSDK (not rebuilt).
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
